package com.wechat.qx.myapp.model.bean;

/** A deleted FTS5IndexMessage_content row: id is the docid, content the message text. */
public class MessageItem {
    public int id;
    public String content;
}
