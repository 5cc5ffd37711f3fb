// Stand-in: replaces the Umeng social SDK (com.umeng.socialize, not served); the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, QZONE, WEIXIN_CIRCLE
}
