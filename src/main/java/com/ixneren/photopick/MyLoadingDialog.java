package com.ixneren.photopick;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.R;

/**
 * Dialog showing the given view (R.layout.loading) with the given style.
 */
public class MyLoadingDialog extends Dialog {
    private View view;

    public MyLoadingDialog(Context context, View view, int themeResId) {
        super(context, themeResId);
        this.view = view;
        setContentView(view);
    }

    public void setMessage(String message) {
        ((TextView) view.findViewById(R.id.message)).setText(message);
    }
}
