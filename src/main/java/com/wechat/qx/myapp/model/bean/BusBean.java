/*
 * A bus event that pairs a code with a text message, for example 120 from BackDialog.
 */
package com.wechat.qx.myapp.model.bean;

public class BusBean extends BaseBusBean {
    public String message;

    public BusBean(int type, String message) {
        this.Type = type;
        this.message = message;
    }
}
