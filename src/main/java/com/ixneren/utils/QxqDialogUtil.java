package com.ixneren.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds and shows a two-button dialog: button 1 on the left, button 2 on the right. The listeners
 * dismiss the dialog themselves.
 */
public class QxqDialogUtil {
    private static QxqDialogUtil instance;

    public static QxqDialogUtil getInstance() {
        if (instance == null) {
            instance = new QxqDialogUtil();
        }
        return instance;
    }

    public Builder dialog() {
        return new Builder();
    }

    public static class Builder {
        private String title, message, btn1Text, btn2Text;
        private DialogInterface.OnClickListener btn1Listener, btn2Listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setBtn1Text(String text) {
            this.btn1Text = text;
            return this;
        }

        public Builder setBtn1Listener(DialogInterface.OnClickListener listener) {
            this.btn1Listener = listener;
            return this;
        }

        public Builder setBtn2Text(String text) {
            this.btn2Text = text;
            return this;
        }

        public Builder setBtn2Listener(DialogInterface.OnClickListener listener) {
            this.btn2Listener = listener;
            return this;
        }

        public void showDialog(Context context) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setNegativeButton(btn1Text, btn1Listener)
                    .setPositiveButton(btn2Text, btn2Listener)
                    .show();
        }
    }
}
