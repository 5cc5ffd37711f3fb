package com.wechat.qx.myapp.controller;

import android.media.MediaMetadataRetriever;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixneren.utils.SpacesItemDecoration;
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.adapter.ScanVedioAdapter;
import com.wechat.qx.myapp.model.bean.ImageBean;
import com.wechat.qx.myapp.util.ComUtil;
import com.wechat.qx.myapp.view.VipDialog;

import java.io.File;
import java.util.List;

/**
 * The picture scan's screen for video files: three columns, each showing the video's length.
 */
public class ScanVideoActivity extends ScanImageActivity {

    @Override
    protected void initList() {
        setContentView(R.layout.activity_scan_video);
        list = (RecyclerView) findViewById(R.id.list);
        videoGrid(list, beans).setPay(!ComUtil.isVip());
    }

    //ScanDialog的类型: 2 视频
    @Override
    protected int scanType() {
        return 2;
    }

    @Override
    protected ImageBean find(File file) {
        return video(file);
    }

    @Override
    protected void askToPay(int price) {
        new VipDialog(this).show(price, beans.size());
    }

    static ScanVedioAdapter videoGrid(RecyclerView list, List<ImageBean> videos) {
        list.setLayoutManager(new GridLayoutManager(list.getContext(), 3));
        list.addItemDecoration(new SpacesItemDecoration(5));
        ScanVedioAdapter adapter = new ScanVedioAdapter(list.getContext());
        adapter.setList(videos);
        list.setAdapter(adapter);
        return adapter;
    }

    //time: 视频时长(ms), 读不到时为0
    static ImageBean video(File file) {
        if (!hasExtension(file, ".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov", ".flv", ".wmv", ".rmvb")) {
            return null;
        }
        long time = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            // not readable as a video: length 0
        }
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean(file, time);
    }
}
