/*
 * Presents a full-width scan dialog whose title and count text depend on type: 1 means photos and
 * any other value means videos. The constructor sets up the window, inflates and binds the layout
 * and sets the title, so the views exist before show(int) or setNum write the count. Outside
 * touches don't close it and onKeyDown returns false for every key, so the cancel button, which
 * opens a BackDialog in its place, or a caller's dismiss closes it.
 */
package com.wechat.qx.myapp.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.util.UIUtils;

public class ScanDialog extends Dialog {
    @Bind(R.id.dialog_scan_num)
    TextView dialogScanNum;
    @Bind(R.id.scan_title)
    TextView scanTitle;
    private Context activity = null;

    private LayoutInflater layoutInflater = null;

    // 1 = photos, otherwise videos
    private int type = 1;

    public ScanDialog(Context activity, int type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    private void initWindow() {
        // 去掉Dialog标题，此行代码一定不能写在setContentView()之后
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // dialog是否可以退出 ，默认可以
        this.setCanceledOnTouchOutside(false);
        // 获取对话框当前的参数值
        Window dialogWindow = this.getWindow();
        // 把 DecorView 的默认 padding 取消
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /* 清除背景里面的默认padding */
        dialogWindow
                .setBackgroundDrawableResource(android.R.color.transparent);

        dialogWindow.setGravity(Gravity.CENTER);
        // Only the width is replaced, with the screen width from UIUtils; the height keeps the
        // window's existing value.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置宽度
        lp.width = UIUtils.getScreenWidth(getContext());
        dialogWindow.setAttributes(lp);
    }

    private void init() {
        initWindow();
        View view = layoutInflater.inflate(R.layout.dialog_scan, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        if (type == 1) {
            scanTitle.setText("扫描照片数据");
        } else {
            scanTitle.setText("扫描视频数据");
        }
    }

    /**
     * Writes the count before showing, using the same wording as setNum, so the dialog appears
     * with the number already filled in.
     */
    public void show(int num) {
        if (type == 1) {
            dialogScanNum.setText("已经扫描到" + num + "张");

        } else {
            dialogScanNum.setText("正在为您扫描视频文件,请稍等...\n已经扫描到" + num + "个");
        }
        this.show();
    }

    public void setNum(int num) {
        // Updates happen only while the dialog is showing, so counts passed before show(int) or
        // after it is dismissed are dropped.
        if (this.isShowing() && this != null)
            if (type == 1) {
                dialogScanNum.setText("已经扫描到" + num + "张");

            } else {
                dialogScanNum.setText("正在为您扫描视频文件,请稍等...\n已经扫描到" + num + "个");
            }
    }

    /**
     * Replaces Dialog's own key handling for every key code, so key presses, the back key
     * included, are not acted on here.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return false;
    }

    @OnClick(R.id.cancel_btn)
    public void onViewClicked() {
        this.dismiss();
        new BackDialog(activity).show(1);
    }
}
