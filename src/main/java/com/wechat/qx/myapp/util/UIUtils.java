/*
 * Screen size in pixels: the width comes from QxqUtils.getWidth, and the height from the display
 * metrics.
 */
package com.wechat.qx.myapp.util;

import android.content.Context;

import com.ixneren.utils.QxqUtils;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return QxqUtils.getWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
