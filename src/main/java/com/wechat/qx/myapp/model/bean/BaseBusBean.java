/*
 * Holds the event code that BusBean and ScanBusBean set in their constructors.
 */
package com.wechat.qx.myapp.model.bean;

public class BaseBusBean {
    public int Type;
}
