package com.wechat.qx.myapp.model.bean;

/** An order's state on the pay server: true = paid. */
public class PayStateBean {
    public boolean state;
}
