package com.wechat.qx.myapp.model.bean;

import com.google.gson.JsonObject;

/** One row of the price list; price_json.toString() is the PriceJsonBean JSON. */
public class PriceBean {
    public int type;
    public JsonObject price_json;
}
