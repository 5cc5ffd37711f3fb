package com.wechat.qx.myapp.base;

import android.view.View;

import com.ixneren.base.QxqBaseActivity;

/**
 * Subclasses set their own layout and views in onCreate after super.onCreate, so the base hooks
 * have nothing to do here.
 */
public abstract class BaseActivity extends QxqBaseActivity {

    @Override
    protected int setContentViewId() {
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID != 0) {
            super.setContentView(layoutResID);
        }
    }

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(this, message);
    }

    public void dismissDialog() {
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }
}
