package com.ixneren.login_share;

/**
 * Login and share results as text: login onComplete gets a JSON string with openid, accessToken,
 * profile_image_url and name; the others get a readable message.
 */
public interface QxqLoginShareCallBack {
    void onStart(String message);

    void onComplete(String message);

    void onError(String message);

    void onCancel(String message);
}
