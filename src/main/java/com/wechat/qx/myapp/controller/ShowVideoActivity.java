package com.wechat.qx.myapp.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.VideoView;

import com.wechat.qx.myapp.base.BaseActivity;
import com.wechat.qx.myapp.model.bean.ImageBean;
import com.wechat.qx.myapp.util.ActivityUtil;

/**
 * Plays one video file.
 */
public class ShowVideoActivity extends BaseActivity {

    public static void open(Context context, int state, ImageBean bean, boolean isPay) {
        ActivityUtil.intentExtraActivity(context, ShowVideoActivity.class, "path", bean.filePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setVideoPath(getIntent().getStringExtra("path"));
        video.start();
    }
}
