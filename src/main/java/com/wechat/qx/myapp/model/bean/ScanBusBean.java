/*
 * A bus event that pairs a code with a payload object of any type.
 */
package com.wechat.qx.myapp.model.bean;

public class ScanBusBean extends BaseBusBean {
    public Object data;

    public ScanBusBean(int type, Object data) {
        this.Type = type;
        this.data = data;
    }
}
