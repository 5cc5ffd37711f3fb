/*
 * Reads the VIP flag from Storage and turns stored message text into the text shown on screen.
 */
package com.wechat.qx.myapp.util;

import com.wechat.qx.myapp.base.AppApplication;

public class ComUtil {

    public static boolean isVip() {
        // This is false until "VIP" has been saved, because Storage defaults booleans to false.
        return Storage.getBoolean(AppApplication.mContext, "VIP");
    }

    /**
     * 消息内容转为显示文字: an app message's XML shows as its title.
     */
    public static String replaceText(String text) {
        if (text == null) {
            return "";
        }
        int start = text.indexOf("<title>");
        int end = text.indexOf("</title>");
        // Only the first title pair counts: "<msg><title>Hi</title></msg>" gives "Hi", and text
        // without a well-ordered pair comes back unchanged.
        if (start >= 0 && end > start) {
            return text.substring(start + "<title>".length(), end);
        }
        return text;
    }
}
