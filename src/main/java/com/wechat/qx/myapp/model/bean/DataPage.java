package com.wechat.qx.myapp.model.bean;

import java.util.ArrayList;
import java.util.List;

/** One page of a SQLite file as ParseFts5Db reads it. */
public class DataPage {
    /** Room for the largest SQLite page (65536 bytes). */
    public byte[] bData = new byte[65536];
    public boolean bIsInternalPage;
    public List<DataSrcRvaId> vec_SrcCellData = new ArrayList<>();
    /** File offsets of the child pages of an interior page. */
    public List<Integer> vec_LeafPage = new ArrayList<>();
    public List<byte[]> vec_DeleteRecord = new ArrayList<>();
}
