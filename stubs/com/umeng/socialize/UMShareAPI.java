// Stand-in: replaces the Umeng social SDK (com.umeng.socialize, not served); login starts the platform's
// app for a result (action com.umeng.socialize.AUTH or .USER_INFO, extra "appid") and reports what
// the app returns through onActivityResult; with no app to take it the listener gets onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one shared instance, with the context ignored, that remembers only the latest request's
 * listener, platform and action. The host activity must pass its onActivityResult through; only
 * request code 5650 is answered, once, since the listener is then cleared. A non-OK result gives
 * onCancel, and each returned extra reaches onComplete as a string.
 */
public class UMShareAPI {
    private static final int REQUEST_CODE = 5650;
    private static final int ACTION_AUTHORIZE = 0, ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private UMAuthListener listener;
    private SHARE_MEDIA media;
    private int action;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        request(activity, media, listener, ACTION_AUTHORIZE, "com.umeng.socialize.AUTH");
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        request(activity, media, listener, ACTION_GET_PROFILE, "com.umeng.socialize.USER_INFO");
    }

    private void request(Activity activity, SHARE_MEDIA media, UMAuthListener listener, int action, String intentAction) {
        this.listener = listener;
        this.media = media;
        this.action = action;
        Intent intent = target(new Intent(intentAction), media)
                .putExtra("appid", media == SHARE_MEDIA.WEIXIN ? PlatformConfig.weixinId : PlatformConfig.qqId);
        listener.onStart(media);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            this.listener = null;
            listener.onError(media, action, e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMAuthListener l = listener;
        if (requestCode != REQUEST_CODE || l == null) {
            return;
        }
        listener = null;
        if (resultCode != Activity.RESULT_OK) {
            l.onCancel(media, action);
            return;
        }
        Bundle extras = data == null ? null : data.getExtras();
        Map<String, String> map = null;
        if (extras != null) {
            map = new HashMap<String, String>();
            for (String key : extras.keySet()) {
                map.put(key, String.valueOf(extras.get(key)));
            }
        }
        l.onComplete(media, action, map);
    }

    public void release() {
        listener = null;
    }

    // The platform's app: QQ, Qzone, WeChat, or WeChat's share-to-moments screen.
    static Intent target(Intent intent, SHARE_MEDIA media) {
        switch (media) {
            case QQ:
                return intent.setPackage("com.tencent.mobileqq");
            case QZONE:
                return intent.setPackage("com.qzone");
            case WEIXIN:
                return intent.setPackage("com.tencent.mm");
            default:
                return intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
    }
}
