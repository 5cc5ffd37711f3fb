package com.wechat.qx.myapp.model.bean;

/** A deleted FTS5MetaMessage row: entity_id is the message's msgId, aux_index the conversation, talker the sender. */
public class MetaItem {
    public int docid;
    public int type;
    public int subtype;
    public int entity_id;
    public String aux_index;
    public long timestamp;
    public String talker;
}
