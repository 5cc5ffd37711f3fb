package com.wechat.qx.myapp.controller;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.base.BaseActivity;
import com.wechat.qx.myapp.model.bean.ImageBean;
import com.wechat.qx.myapp.model.bean.ScanBusBean;
import com.wechat.qx.myapp.util.EventBusUtil;
import com.wechat.qx.myapp.util.FileUtil;
import com.wechat.qx.myapp.view.ScanRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures and videos in the recovery folder; a tap on a video plays it.
 */
public class RecoverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover);
        List<ImageBean> pictures = new ArrayList<>();
        List<ImageBean> videos = new ArrayList<>();
        File[] files = FileUtil.getRecoverDir().listFiles();
        if (files != null) {
            for (File file : files) {
                ImageBean bean = ScanImageActivity.picture(file);
                if (bean != null) {
                    pictures.add(bean);
                } else if ((bean = ScanVideoActivity.video(file)) != null) {
                    videos.add(bean);
                }
            }
        }
        ((ScanRecyclerView) findViewById(R.id.image_list)).setRecycleList(pictures);
        // state 1: a tap plays the video
        ScanVideoActivity.videoGrid((RecyclerView) findViewById(R.id.video_list), videos).setStateType(1);
    }

    //本界面的点击选中的是已恢复的文件, 不能留给扫描界面再恢复一次
    @Override
    protected void onDestroy() {
        AppApplication.ChooseList.clear();
        EventBusUtil.sendEvent(new ScanBusBean(117, null));
        super.onDestroy();
    }
}
