/*
 * Holds the current PayResultDialog in a static field, so any caller can close it without keeping
 * a reference.
 */
package com.wechat.qx.myapp.util;

import android.content.Context;

import com.wechat.qx.myapp.view.PayResultDialog;

/** Keeps the one PayResultDialog shown, so cancel() needs no argument. */
public class PayDiaLogUtil {
    private static PayResultDialog dialog;

    public static void show(Context context, PayResultDialog.PayListener listener) {
        // Closes any dialog already open first, so at most one shows at a time.
        cancel();
        dialog = new PayResultDialog(context, listener);
        dialog.show();
    }

    public static void cancel() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
