/*
 * Shows toasts through the application context, so it needs no Activity.
 */
package com.wechat.qx.myapp.util;

import android.widget.Toast;

import com.wechat.qx.myapp.base.AppApplication;

public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(AppApplication.mContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(AppApplication.mContext, message, Toast.LENGTH_LONG).show();
    }
}
