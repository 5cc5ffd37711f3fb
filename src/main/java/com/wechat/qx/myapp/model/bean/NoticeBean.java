package com.wechat.qx.myapp.model.bean;

/** One entry of the pay screen's notice ticker. */
public class NoticeBean {
    public String phone;
    public String message;

    public NoticeBean(String phone, String message) {
        this.phone = phone;
        this.message = message;
    }
}
