package com.wechat.qx.myapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.wechat.qx.myapp.controller.PayActivity;
import com.wechat.qx.myapp.util.ActivityUtil;

/**
 * Shows itself with the membership message; type 1's button opens PayActivity, type 2's only
 * closes the dialog.
 */
public class CheckVipDialog extends AlertDialog {

    public CheckVipDialog(final Context context, String message, String buttonText, final int type) {
        super(context);
        setTitle("提示");
        setMessage(message);
        setButton(BUTTON_POSITIVE, buttonText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (type == 1) {
                    ActivityUtil.intentActivity(context, PayActivity.class);
                }
            }
        });
        show();
    }
}
