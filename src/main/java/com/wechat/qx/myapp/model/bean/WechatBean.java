package com.wechat.qx.myapp.model.bean;

/** A conversation, a contact or a message as the WeChat lists show it. */
public class WechatBean {
    public String talker;
    public String nickname;
    public String avatarPath;
    public String content;
    /** Text of a link to colour. */
    public String contentKey;
    public String url;
    public String imgPath;
    public long createTime;
    public int type;
    public int isSend;
    /** 1 when a time row shows above the message. */
    public int isShowTimer;
    /** Not 0 for recovered messages (or a conversation holding some). */
    public int isDelete;
    public int width;
    public int height;
}
