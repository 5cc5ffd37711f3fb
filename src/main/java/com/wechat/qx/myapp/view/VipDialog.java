package com.wechat.qx.myapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.wechat.qx.myapp.controller.PayActivity;
import com.wechat.qx.myapp.util.ActivityUtil;

/**
 * Offers membership on the scan screen with its price (fen) and how many items were found; the
 * button opens PayActivity.
 */
public class VipDialog extends AlertDialog {
    private int price;

    public VipDialog(final Context context) {
        super(context);
        setTitle("开通会员");
        setButton(BUTTON_POSITIVE, "立即开通", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityUtil.intentActivity(context, PayActivity.class);
            }
        });
    }

    public void show(int price, int count) {
        this.price = price;
        setNum(count);
        show();
    }

    public void setNum(int num) {
        setMessage("已为您扫描到" + num + "个可恢复的文件，开通会员(￥" + (price / 100f) + "元)即可查看并恢复。");
    }
}
