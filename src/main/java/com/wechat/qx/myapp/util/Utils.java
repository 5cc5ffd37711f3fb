/*
 * Window, formatting and text helpers: a translucent status bar, readable file sizes, and keyword
 * highlighting.
 */
package com.wechat.qx.myapp.util;

import android.app.Activity;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;

import com.wechat.qx.myapp.base.AppApplication;

public class Utils {

    //沉浸式状态栏
    public static void setTranslucentStatus(Activity activity) {
        // The translucent status flag exists only from KitKat on, so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static String formatFileSize(long size) {
        // Uses the application context, so it can be called without an Activity.
        return Formatter.formatFileSize(AppApplication.mContext, size);
    }

    //关键字变色
    public static CharSequence matcherSearchText(int color, String text, String keyword) {
        // Null text becomes empty, so the result is never null.
        SpannableString string = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(keyword)) {
            int index = string.toString().indexOf(keyword);
            while (index >= 0) {
                string.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search continues after each match, so matches never overlap: "aaa" with
                // keyword "aa" colours only 0–2, while "abab" with "ab" colours 0–2 and 2–4.
                index = string.toString().indexOf(keyword, index + keyword.length());
            }
        }
        return string;
    }
}
