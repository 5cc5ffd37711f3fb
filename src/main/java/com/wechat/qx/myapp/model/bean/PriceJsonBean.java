/*
 * Gson target for a price row's price_json, read through price1.
 */
package com.wechat.qx.myapp.model.bean;

public class PriceJsonBean {
    /** in fen */
    public int price1;
}
