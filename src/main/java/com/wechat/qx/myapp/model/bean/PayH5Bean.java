package com.wechat.qx.myapp.model.bean;

/** The pay server's answer to a pay request: code 200 = order made. */
public class PayH5Bean {
    public int code;
    public String order_num;
    public String pay_url;
}
