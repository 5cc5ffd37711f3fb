package com.ixneren.login_share;

public enum SHARE_TYPE {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
