package com.wechat.qx.myapp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.wechat.qx.myapp.model.bean.BusBean;
import com.wechat.qx.myapp.util.EventBusUtil;

/**
 * Asks before leaving: mode 1 stops the scan (finishes the given scan screen), mode 2 leaves the
 * pay screen (bus event 120). Cancelling only closes the dialog.
 */
public class BackDialog extends AlertDialog {
    private Context context;

    public BackDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void show(final int mode) {
        setTitle("提示");
        setMessage(mode == 2 ? "支付尚未完成，确定要离开吗？" : "确定要停止扫描吗？");
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (mode == 2) {
                    EventBusUtil.sendEvent(new BusBean(120, ""));
                } else {
                    ((Activity) context).finish();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, mode == 2 ? "继续支付" : "继续扫描", (OnClickListener) null);
        show();
    }
}
