package com.wechat.qx.myapp.model.bean;

/** Pay methods offered: 0 微信, 1 支付宝, 2 both. */
public class PayTypeBean {
    public int type;
}
