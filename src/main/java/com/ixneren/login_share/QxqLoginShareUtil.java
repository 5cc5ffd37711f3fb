/*
 * Wraps the UMeng social SDK for QQ and WeChat login and for sharing text, images or web links,
 * and reports progress through a QxqLoginShareCallBack with fixed Chinese status strings. State
 * lives in static fields: init or onBind obtains one shared UMShareAPI and singleton instance, and
 * onBind also stores the Activity that every login and share call uses. So onBind has to run
 * before loginToQQ, loginToWeiXin or any share method. Platform keys go into the SDK's global
 * configuration through setQQ and setWeiXin. onActivityResult hands activity results to the SDK,
 * and release drops the activity and releases the SDK handle.
 */
package com.ixneren.login_share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ixneren.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QxqLoginShareUtil {
    /**
     * Singleton returned by init and onBind; instance methods read only the static fields, so
     * every returned reference behaves the same.
     */
    private static QxqLoginShareUtil mQxqLoginUtil;
    /**
     * Shared SDK handle, created once by whichever of init or onBind runs first and reused
     * afterwards.
     */
    private static UMShareAPI mShareAPI;
    /**
     * Context for authorization, profile fetch, image building and ShareAction; it is null until
     * onBind and again after release.
     */
    private static Activity mActivity;

    /**
     * 初始化
     *
     * @param activity
     * @return
     */
    public static QxqLoginShareUtil init(Context activity) {
        // Sets the SDK's global debug flag off on every init call.
        Config.DEBUG = false;
        if (mShareAPI == null) {
            // Taking a plain Context lets the SDK handle exist before any Activity is bound;
            // onBind supplies the Activity later.
            mShareAPI = UMShareAPI.get(activity);
        }
        if (mQxqLoginUtil == null) {
            mQxqLoginUtil = new QxqLoginShareUtil();
        }
        return mQxqLoginUtil;
    }

    /**
     * 设置QQ信息
     *
     * @param app_id
     * @param app_key
     */
    public static void setQQ(String app_id, String app_key) {
        // Goes into the SDK's process-wide PlatformConfig, so one call serves every later QQ or
        // QZONE login and share.
        PlatformConfig.setQQZone(app_id, app_key);
    }

    /**
     * 设置微信信息
     *
     * @param app_id
     * @param app_secret
     */
    public static void setWeiXin(String app_id, String app_secret) {
        // Also process-wide, serving WEIXIN login and both WeChat share targets.
        PlatformConfig.setWeixin(app_id, app_secret);
    }


    /**
     * 绑定activity
     *
     * @param activity
     * @return
     */
    public static QxqLoginShareUtil onBind(Activity activity) {
        // Replaces any previously bound activity, so the most recent bind is the one all later
        // calls use.
        mActivity = activity;
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(activity);
        }
        if (mQxqLoginUtil == null) {
            mQxqLoginUtil = new QxqLoginShareUtil();
        }
        return mQxqLoginUtil;
    }

    /**
     * QQ登录
     */
    public void loginToQQ(final QxqLoginShareCallBack callBack) {
        login(callBack, SHARE_MEDIA.QQ);
    }

    /**
     * 微信登录
     * @param callBack
     */
    public void loginToWeiXin(final QxqLoginShareCallBack callBack) {
        login(callBack, SHARE_MEDIA.WEIXIN);
    }

    /**
     * Runs in two SDK stages: doOauthVerify authorizes against the platform, and only when that
     * completes does getPlatformInfo fetch the profile. The callback can therefore get onStart
     * twice, once per stage with different messages, before whichever stage ends the flow reports
     * completion, error or cancel.
     */
    private void login(final QxqLoginShareCallBack callBack, final SHARE_MEDIA media) {
        mShareAPI.doOauthVerify(mActivity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                callBack.onStart("授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The data map from authorization is not used; only the profile call's map, which
                // shadows it, supplies the fields passed on.
                mShareAPI.getPlatformInfo(mActivity, media, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        callBack.onStart("获取用户信息开始");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        // A null map is reported as an error whose text is the error prefix
                        // followed by the numeric action code.
                        if (data != null) {
                            // Only these four keys are copied. A missing key gives null, and
                            // JSONObject.put with a null value removes the mapping, so if "name"
                            // is absent the JSON holds just three keys.
                            String openid = data.get("openid");
                            String accessToken = data.get("accessToken");
                            String profile_image_url = data.get("profile_image_url");
                            String name = data.get("name");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("openid",openid);
                                jsonObject.put("accessToken",accessToken);
                                jsonObject.put("profile_image_url",profile_image_url);
                                jsonObject.put("name",name);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onError("发生错误："+e.getLocalizedMessage());
                            }
                            // The caller receives the profile as a JSON string holding openid,
                            // accessToken, profile_image_url and name.
                            callBack.onComplete(jsonObject.toString());
                        } else {
                            callBack.onError("发生错误："+action);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        // The throwable's localized message is passed through unchanged and can be
                        // null when the throwable carries no message.
                        callBack.onError(t.getLocalizedMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        callBack.onCancel("获取用户信息取消");
                    }
                });

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callBack.onCancel("授权取消");
            }
        });
    }

    /**
     * 释放资源
     */
    public void release(){
        // Safe to call before init; it does nothing when no API handle exists. The bound activity
        // is let go too.
        mActivity = null;
        if (mShareAPI != null){
            mShareAPI.release();
        }
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the host activity's result on to the SDK, which is how results from the QQ or
        // WeChat app reach the listeners registered above.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享文本给第三方app
     *  @param shareType
     * @param text
     */
    public void shareToText(SHARE_TYPE shareType, String text, final QxqLoginShareCallBack callBack) {
        // With neither image nor web object, share takes its plain-text branch.
        share(shareType, text, null, null,callBack);
    }

    /**
     * 分享图片给第三方app
     * @param shareType
     * @param text
     * @param imageRes
     * @param callBack
     */
    public void shareToImage(SHARE_TYPE shareType, String text, int imageRes, final QxqLoginShareCallBack callBack) {
        // imageRes is a drawable resource id, wrapped as an SDK image against the bound activity.
        share(shareType, text, new UMImage(mActivity, imageRes), null, callBack);
    }

    /**
     * 分享图片给第三方app
     *
     * @param shareType
     * @param text
     * @param imageUrl
     * @param callBack
     */
    public void shareToImage(SHARE_TYPE shareType, String text, String imageUrl, final QxqLoginShareCallBack callBack) {
        // The image is given by URL instead of a resource; the path through share is the same.
        share(shareType, text, new UMImage(mActivity, imageUrl), null, callBack);
    }

    /**
     * 分享图片给第三方app
     *
     * @param shareType
     * @param text
     * @param bitmap
     * @param callBack
     */
    public void shareToImage(SHARE_TYPE shareType, String text, Bitmap bitmap, final QxqLoginShareCallBack callBack) {
        share(shareType, text, new UMImage(mActivity, bitmap), null, callBack);
    }

    /**
     * shareToUrl
     *
     * @param shareType
     * @param url
     * @param title
     * @param text
     * @param callBack
     */
    public void shareToUrl(SHARE_TYPE shareType, String url, String title, String text, int imageRes, final QxqLoginShareCallBack callBack) {
        // The image becomes the link's thumbnail instead of being passed to share, so share takes
        // its web branch. There text reaches the platform only as the description, because that
        // branch never calls withText.
        UMImage umImage = new UMImage(mActivity, imageRes);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(umImage);
        web.setDescription(text);
        share(shareType, text, null, web, callBack);
    }

    /**
     * shareToUrl
     *
     * @param shareType
     * @param url
     * @param title
     * @param text
     * @param callBack
     */
    public void shareToUrl(SHARE_TYPE shareType, String url, String title, String text, String imUrl, final QxqLoginShareCallBack callBack) {
        // Same as the resource-thumbnail variant, except the thumbnail is loaded from a URL.
        UMImage umImage = new UMImage(mActivity, imUrl);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(umImage);
        web.setDescription(text);
        share(shareType, text, null, web, callBack);
    }


    /**
     * 分享
     *
     * @param shareType
     * @param text
     * @param umImage
     * @param umWeb
     * @param callBack
     */
    private void share(SHARE_TYPE shareType, String text, UMImage umImage, UMWeb umWeb, final QxqLoginShareCallBack callBack) {

        // Every standalone image gets the bundled R.drawable.thumb as its thumbnail; link shares
        // pass a null image and are unaffected.
        if (umImage != null) {
            umImage.setThumb(new UMImage(mActivity, R.drawable.thumb));
        }

        SHARE_MEDIA media = getShareMedia(shareType);

        // The branch depends on which of umImage and umWeb is non-null. Image only shares text
        // plus image, web only shares the link alone, and anything else, including both null as
        // from shareToText, shares text only.
        if (umWeb == null && umImage != null) {//分享图片
            new ShareAction(mActivity).withText(text)
                    .withMedia(umImage)
                    .setPlatform(media)
                    .setCallback(new UMShareListener() {
                        // All three listeners turn SDK events into the same four callback calls:
                        // start, success, the throwable's message on error, and cancel.
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            callBack.onStart("分享开始");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            callBack.onComplete("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            callBack.onError(throwable.getLocalizedMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            callBack.onCancel("分享取消");
                        }
                    })
                    .share();
        } else if (umWeb != null && umImage == null) {//分享网址
            // No text is attached here; the caption travels as the UMWeb description set by
            // shareToUrl.
            new ShareAction(mActivity).withMedia(umWeb)
                    .setPlatform(media)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            callBack.onStart("分享开始");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            callBack.onComplete("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            callBack.onError(throwable.getLocalizedMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            callBack.onCancel("分享取消");
                        }
                    })
                    .share();
        } else {
            // Also reached when both image and web are given, which no method in this class does;
            // the media object is then dropped.
            new ShareAction(mActivity).withText(text)
                    .setPlatform(media)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            callBack.onStart("分享开始");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            callBack.onComplete("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            callBack.onError(throwable.getLocalizedMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            callBack.onCancel("分享取消");
                        }
                    })
                    .share();
        }
    }

    /**
     * SHARE_TYPE 转 SHARE_MEDIA
     *
     * @param shareType
     * @return
     */
    private SHARE_MEDIA getShareMedia(SHARE_TYPE shareType) {
        // Any type other than QQ, QZONE and WEIXIN, including null, maps to WEIXIN_CIRCLE.
        if (shareType == SHARE_TYPE.QQ) {
            return SHARE_MEDIA.QQ;
        } else if (shareType == SHARE_TYPE.QZONE) {
            return SHARE_MEDIA.QZONE;
        } else if (shareType == SHARE_TYPE.WEIXIN) {
            return SHARE_MEDIA.WEIXIN;
        } else {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
    }
}
