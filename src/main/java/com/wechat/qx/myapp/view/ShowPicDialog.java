/*
 * Shows one image file in a centered dialog sized to five sixths of the screen's width and height;
 * touching outside closes it. The constructor does all the work: it sets up the window, inflates
 * and binds the layout, loads the picture with Glide and then shows the dialog. Creating the
 * dialog is therefore enough to display it.
 */
package com.wechat.qx.myapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.util.UIUtils;

import java.io.File;

public class ShowPicDialog extends Dialog {
    @Bind(R.id.image)
    ImageView image;
    private Context context = null;
    private LayoutInflater layoutInflater = null;
    private String path;

    public ShowPicDialog(Context activity, String path) {
        super(activity);
        this.context = activity;
        this.path = path;
        this.layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    private void initWindow() {
        // 去掉Dialog标题，此行代码一定不能写在setContentView()之后
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // dialog是否可以退出 ，默认可以
        this.setCanceledOnTouchOutside(true);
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
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕宽度
        lp.width = UIUtils.getScreenWidth(getContext()) * 5 / 6;
        // Integer math multiplies before dividing, for both width and height: a height of 1920
        // gives 1920 * 5 / 6 = 1600.
        lp.height = UIUtils.getScreenHeight(getContext()) * 5 / 6;
        dialogWindow.setAttributes(lp);
    }

    private void init() {
        initWindow();
        View view = layoutInflater.inflate(R.layout.dialog_big_pic, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // A null path is replaced before the string and File calls below, which would otherwise
        // throw on null.
        String picPath = path;
        if (picPath == null)
            picPath = "";


        // prefer the "hd" variant of non-jpg files when it exists
        if (!picPath.endsWith(".jpg")) {
            // Example: "/a/b.png" is swapped for "/a/b.pnghd" only when that file exists; a ".jpg"
            // path is always used as given.
            String hdPath = picPath + "hd";
            if (new File(hdPath).exists()) {
                picPath = hdPath;
            }
        }
        // Shows a flat color placeholder while loading and default_photo if loading fails;
        // dontAnimate turns off Glide's transition into the image.
        Glide.with(context)
                .load(new File(picPath))
                .dontAnimate()
                .placeholder(new ColorDrawable(0xFFE4E4E4))
                .error(R.mipmap.default_photo)
                .into(image);
        // Because init runs in the constructor, the dialog is shown as soon as it is built.
        this.show();
    }
}
