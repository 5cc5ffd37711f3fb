/*
 * Asks what to do about an order not yet seen as paid. The positive button calls onOk and then
 * closes as AlertDialog buttons do. The negative button's click is replaced in onCreate, so
 * onCustom runs while the dialog stays open. Both callbacks go to the listener passed in.
 */
package com.wechat.qx.myapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * Shown when an order is still unpaid after polling: check again, or contact support (the
 * dialog stays open for that).
 */
public class PayResultDialog extends AlertDialog {

    public interface PayListener {
        void onOk();

        void onCustom();
    }

    private PayListener listener;

    public PayResultDialog(Context context, final PayListener listener) {
        super(context);
        this.listener = listener;
        setTitle("支付结果");
        setMessage("暂未查到支付结果。如已支付，请重新检测；如有疑问，请联系客服。");
        setButton(BUTTON_POSITIVE, "重新检测", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Runs before AlertDialog's own dismissal of the dialog.
                listener.onOk();
            }
        });
        // The null listener only makes the button exist; its real handler is attached in onCreate.
        setButton(BUTTON_NEGATIVE, "联系客服", (OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getButton returns a button only after super.onCreate builds the views. Setting a View
        // listener directly replaces AlertDialog's click handling, which would otherwise dismiss
        // the dialog.
        getButton(BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCustom();
            }
        });
    }
}
