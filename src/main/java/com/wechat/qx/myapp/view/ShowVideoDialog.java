package com.wechat.qx.myapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.VideoView;

/**
 * Plays a video file in a dialog. It shows itself from the constructor.
 */
public class ShowVideoDialog extends Dialog {

    public ShowVideoDialog(Context context, String path) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        VideoView video = new VideoView(context);
        setContentView(video);
        video.setVideoPath(path);
        video.start();
        show();
    }
}
