/*
 * Shows a one-button explanation dialog from its constructor; confirming it saves a boolean flag
 * and then opens BackupsActivity from the context passed in.
 */
package com.wechat.qx.myapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.controller.BackupsActivity;
import com.wechat.qx.myapp.util.ActivityUtil;
import com.wechat.qx.myapp.util.Storage;

/**
 * 第一次进入微信聊天记录恢复时的说明。确认后记下已看过, 并打开恢复页面。创建即显示。
 */
public class ToBackupWelcomeDialog extends AlertDialog {

    public ToBackupWelcomeDialog(final Context context) {
        super(context);
        setTitle("微信聊天记录恢复");
        setMessage("恢复时会读取手机自带备份功能为微信做的备份, 把微信的数据库复制到本应用的文件夹, "
                + "从中找回已删除的聊天记录。请先用手机的备份功能备份微信, 再开始恢复。");
        setButton(BUTTON_POSITIVE, "开始恢复", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is saved through AppApplication.mContext rather than the dialog's
                // context, and any reader of it must use exactly this key string.
                Storage.saveBoolean(AppApplication.mContext, "to_backip_wecome", true);
                ActivityUtil.intentActivity(context, BackupsActivity.class);
            }
        });
        // show() runs at the end of the constructor, so creating the dialog displays it and
        // callers need no separate show() call.
        show();
    }
}
