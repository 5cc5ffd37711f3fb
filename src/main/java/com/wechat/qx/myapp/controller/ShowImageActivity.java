package com.wechat.qx.myapp.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.base.BaseActivity;
import com.wechat.qx.myapp.model.bean.ImageBean;
import com.wechat.qx.myapp.util.ActivityUtil;

import java.io.File;

/**
 * Shows one picture whole.
 */
public class ShowImageActivity extends BaseActivity {

    public static void open(Context context, int state, ImageBean bean, boolean isPay) {
        ActivityUtil.intentExtraActivity(context, ShowImageActivity.class, "path", bean.filePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        Glide.with(this).load(new File(getIntent().getStringExtra("path")))
                .dontAnimate()
                .error(R.drawable.empty_photo)
                .into(image);
    }
}
