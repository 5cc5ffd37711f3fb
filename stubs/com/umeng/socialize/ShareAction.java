// Stand-in: replaces the Umeng social SDK (com.umeng.socialize, not served); hands the text, picture or
// link to the platform's app with an ACTION_SEND intent; onResult once an app takes it, onError
// when none does.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private Activity activity;
    private String text;
    private UMImage image;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Intent intent = UMShareAPI.target(new Intent(Intent.ACTION_SEND), platform).setType("text/plain");
        if (web != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.title)
                    .putExtra(Intent.EXTRA_TEXT, web.description + "\n" + web.url);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (image != null) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image.uri);
            }
        }
        listener.onStart(platform);
        try {
            activity.startActivity(intent);
            listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, e);
        }
    }
}
