package com.wechat.qx.myapp.model.bean;

/** A cell of a leaf page: its offset in the page, its length and its rowid. */
public class DataSrcRvaId {
    public int nRVA;
    public int nLen;
    public int nID;
}
