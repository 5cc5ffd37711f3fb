/*
 * Shows the given message with a single button that closes the dialog; the constructor shows it,
 * so callers only construct it.
 */
package com.wechat.qx.myapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框: 显示传入的信息, 点按钮关闭。创建即显示。
 */
public class AnalyzeErrorDialog extends AlertDialog {

    public AnalyzeErrorDialog(Context context, String message) {
        super(context);
        setMessage(message);
        // With a null listener, AlertDialog still dismisses on click.
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
        show();
    }
}
