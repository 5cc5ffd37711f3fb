/*
 * Writes debug messages to logcat under the fixed tag LogUtil.
 */
package com.wechat.qx.myapp.util;

import android.util.Log;

public class LogUtil {

    public static void show(String msg) {
        Log.d("LogUtil", msg);
    }
}
