/*
 * Recovers deleted rows of two FTS5 tables by reading an SQLite file as raw bytes, then writes the
 * recovered rows into the app's own message table. initDataBase loads the whole file and walks the
 * sqlite_master tree from page 1 to find the root pages of the index-content and meta tables. It
 * then walks each table's b-tree down to its leaf pages. Live cells on each leaf give the byte
 * ranges and rowids in use. Gaps between cells, and for the meta table also the bytes before the
 * last cell, are scanned for record patterns that fill metaMap and messageItems. Message texts
 * whose id has a meta entry are inserted through AppApplication.database. All state is static, and
 * each step reads what the previous one left, so the steps must run in the order initDataBase
 * calls them.
 */
package com.wechat.qx.myapp.util;

import android.text.TextUtils;

import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.model.bean.DataPage;
import com.wechat.qx.myapp.model.bean.DataSrcRvaId;
import com.wechat.qx.myapp.model.bean.MessageItem;
import com.wechat.qx.myapp.model.bean.MetaItem;
import com.wechat.qx.myapp.model.bean.TableAllData;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteStatement;

public class ParseFts5Db {
    /**
     * Whole database file as read from disk; every page copy and validity check works on offsets
     * into this array.
     */
    static byte[] m_pSrcData;
    static int m_nDataBasePageSize = 0;
    static byte[] m_byteDataBasePageSize = new byte[2];
    static TableAllData m_Master = new TableAllData();
    static TableAllData m_Meta = new TableAllData();
    static TableAllData m_Message = new TableAllData();
    /**
     * Rowids of live cells in the meta table's leaf pages, filled before any gap scan so that
     * recovered records whose id is still live are not stored.
     */
    static List<Integer> RecordList = new ArrayList<>();
    static int insertCount = 0;
    /**
     * Recovered meta rows keyed by docid; a later complete record with the same key overwrites an
     * earlier one, and an incomplete one does not.
     */
    static Map<Integer,MetaItem> metaMap = new HashMap<>();
    /**
     * Recovered message texts keyed by id, filled with the same overwrite rule as metaMap.
     */
    static Map<Integer,MessageItem> messageItems = new HashMap<>();
    /**
     * Page offsets already parsed during the tree walks; it is shared by all three walks of one
     * initDataBase call, so a page reached twice, or through a loop of child pointers, is parsed
     * only once.
     */
    private static Set<Integer> visitedPages = new HashSet<>();

    /**
     * True only when a whole page fits from offset to the end of the file: with an 8192-byte file
     * and 4096-byte pages, offsets 0 through 4096 pass and 4097 fails.
     */
    private static boolean isPageOffsetValid(int offset)
    {
        return m_pSrcData != null && offset >= 0 && offset <= m_pSrcData.length - m_nDataBasePageSize;
    }


    /**
     * Runs the whole recovery for the file at szFilePath. It clears the page lists from any
     * earlier call, parses the master tree, locates the two table roots, collects live cells and
     * deleted records, and finally inserts the message rows. Any exception thrown before the
     * insert loop ends the run, and it is only printed.
     */
    static public void initDataBase(String szFilePath)
    {


        int nFTS5IndexMessage_content_offset = -1;
        int FTS5MetaMessage_offset = -1;
        // The page lists and visitedPages are static, so they are cleared first; otherwise pages
        // from an earlier file would be walked again.
        m_Master.Page_Child.clear();
        m_Master.Page_Parent.clear();
        m_Meta.Page_Child.clear();
        m_Meta.Page_Parent.clear();
        m_Message.Page_Child.clear();
        m_Message.Page_Parent.clear();
        visitedPages.clear();


        if(m_pSrcData != null)
        {
            m_pSrcData = null;
        }

        // Each search key is the concatenation of type, name and tbl_name, because in a
        // sqlite_master record body these three text fields are stored back to back.
        String sztableMessage = "tableFTS5IndexMessage_contentFTS5IndexMessage_content";
        String sztableMeta = "tableFTS5MetaMessageFTS5MetaMessage";

        try {
            System.out.println("dbtrace= is start");
            InputStream input = new FileInputStream(szFilePath);
            final int fileSize = input.available();
            m_pSrcData = new byte[fileSize];
            input.read(m_pSrcData);
            input.close();
            System.out.println("dbtrace= m_pSrcData size is  "+ m_pSrcData.length);
            //获取页面的大小
            System.arraycopy(m_pSrcData,16,m_byteDataBasePageSize,0,2);
            // The SQLite file header keeps the page size as two bytes at offset 16; all later page
            // offsets are page number minus one times this value.
            m_nDataBasePageSize = PaDbUtils.byteArrayToInt(m_byteDataBasePageSize,2);
            System.out.println("dbtrace获取页面的大小="+ m_nDataBasePageSize);
            //开始解析数据库第一页信息

            DataPage nLinkPageData = new DataPage();
            // Page 1 is the sqlite_master root, and its b-tree header starts after the 100-byte
            // file header; the true flag makes AnalysisInternalPage read it there.
            System.arraycopy(m_pSrcData,0, nLinkPageData.bData,0, m_nDataBasePageSize);
            AnalysisInternalPage(nLinkPageData,true,m_nDataBasePageSize,m_Master);


            // Only leaf pages of sqlite_master are searched. The first page holding the key wins,
            // and a match at byte 0 counts as not found, just like -1.
            for(int i = 0; i < m_Master.Page_Child.size(); i++)
            {
                int nIndex = GetIndexOf(m_Master.Page_Child.get(i).bData, m_nDataBasePageSize, sztableMessage.getBytes(), sztableMessage.length());
                if(nIndex > 0)
                {
                    nFTS5IndexMessage_content_offset = GetRootPageOffset(m_Master.Page_Child.get(i).bData, nIndex, sztableMessage.length());
                    break;
                }
            }

            for(int i = 0; i < m_Master.Page_Child.size(); i++)
            {
                int nIndex = GetIndexOf(m_Master.Page_Child.get(i).bData, m_nDataBasePageSize, sztableMeta.getBytes(), sztableMeta.length());
                if (nIndex > 0)
                {
                    FTS5MetaMessage_offset = GetRootPageOffset(m_Master.Page_Child.get(i).bData, nIndex, sztableMeta.length());
                    break;
                }
            }
            LogUtil.show(" nFTS5IndexMessage_content_offset="+ nFTS5IndexMessage_content_offset +"=FTS5MetaMessage_offset="+ FTS5MetaMessage_offset);
            // Both roots must be found; an offset of 0 would point at page 1 and is rejected
            // together with -1.
            if (((nFTS5IndexMessage_content_offset > 0) && (FTS5MetaMessage_offset > 0)))
            {

                // The message root is copied into the DataPage that held page 1, so page 1's bytes
                // in m_Master are replaced from here on.
                System.arraycopy(m_pSrcData,nFTS5IndexMessage_content_offset, nLinkPageData.bData,0, m_nDataBasePageSize);
                AnalysisInternalPage(nLinkPageData,false,m_nDataBasePageSize,m_Message);

                // A fresh DataPage is needed here, because the previous one is now held in
                // m_Message's page lists and would be overwritten.
                nLinkPageData = new DataPage();
                System.arraycopy(m_pSrcData,FTS5MetaMessage_offset, nLinkPageData.bData,0, m_nDataBasePageSize);
                AnalysisInternalPage(nLinkPageData,false,m_nDataBasePageSize,m_Meta);

                // Meta must run first: it fills RecordList, and the message pass checks its
                // recovered ids against that same list.
                AnalysisMetaRecord();
                AnalysisMessageRecord();
                LogUtil.show(" MessageDeleteCount删除记录="+ metaMap.size() +"="+ messageItems.size());

            }


            LogUtil.show(" m_Meta_Page="+ m_Meta.Page_Child.size() +"=m_Message_Page="+ m_Message.Page_Child.size());

            //往数据库插入数据。

            String meTalker = "";
            // The value of the userinfo row with id 2 becomes meTalker. It stays empty when no
            // such row exists, and then it only matches an empty talker.
            Cursor cc = AppApplication.database.rawQuery("select * from userinfo where id = 2", null);
            if(cc != null && cc.moveToFirst()){
                meTalker = cc.getString(cc.getColumnIndex("value"));
            }

            insertCount = 0;
            // One compiled statement is reused for every row; InsertMessage binds only some of the
            // twenty parameters each time.
            SQLiteStatement stmt = AppApplication.database.compileStatement("replace into message values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            for(Map.Entry<Integer,MessageItem> entry:messageItems.entrySet()){
                MessageItem item = entry.getValue();
                // Only message texts that have a recovered meta row are inserted, because the
                // row's id, time and talker come from metaMap.
                if(metaMap.containsKey(item.id)){
                    InsertMessage(item.id,item.content,meTalker,stmt);
                }
            }

            if(cc != null){
                cc.close();
            }
            stmt.close();
            LogUtil.show("InsertMessage = 数据库删除数据插入结束"+insertCount);

        } catch(Exception e) {
            e.printStackTrace();
            System.out.println("dbtrace=Exception="+ e.getMessage());
        }
    }
    /**
     * Inserts one recovered message unless the message table already has a row whose msgId equals
     * the meta entity_id. An existing row is therefore left as it is, even though the statement is
     * a REPLACE. Errors are caught for each row, so one bad row does not stop the loop in
     * initDataBase.
     */
    private static void InsertMessage(int id,String szData,String meTalker,SQLiteStatement stmt){
        MetaItem bean = metaMap.get(id);
        if(bean != null){
            try {
                // entity_id is an int, so it is concatenated into the SQL text as a number.
                Cursor c = AppApplication.database.rawQuery("select * from message where msgId = "+bean.entity_id, null);
                if(c != null && c.moveToFirst()){
                    c.close();
                }else{
                    if(c != null){
                        c.close();
                    }

                    stmt.bindLong(1,bean.entity_id);
                    stmt.bindLong(3, 1);
                    // Parameter 5 is 1 when the recovered talker equals the local user read from
                    // userinfo, and 0 otherwise.
                    stmt.bindLong(5,TextUtils.equals(meTalker, bean.talker) ? 1 : 0);
                    stmt.bindLong(6, 1000);
                    stmt.bindLong(7, bean.timestamp);
                    stmt.bindString(8, bean.aux_index);
                    // In a chatroom message from someone else, the text gets the talker as a
                    // prefix: aux_index "x@chatroom", talker "u1" and text "hi" give "u1:/hi"; a
                    // one-to-one chat keeps just "hi".
                    stmt.bindString(9, bean.aux_index.endsWith("@chatroom") && !(TextUtils.equals(meTalker,bean.talker)) ?bean.talker+":/"+szData:szData);
                    stmt.executeInsert();


                }
            }catch (Exception e){
                e.printStackTrace();
            }


        }


    }

    //开始解析记录。
    static void AnalysisMetaRecord()
    {
        RecordList.clear();
        metaMap.clear();
        insertCount = 0;
        // All live ids of every meta leaf are collected before any gap is scanned, so a deleted
        // record on one page whose id is still live on another page is skipped too.
        for(int i = 0; i < m_Meta.Page_Child.size(); i++)
        {
            AnalysisSrcCell(m_Meta.Page_Child.get(i),true);
        }
        for(int i = 0; i < m_Meta.Page_Child.size(); i++)
        {
            AnalysisMetaMessageTableRecord(m_Meta.Page_Child.get(i),m_nDataBasePageSize);
        }
    }


    /**
     * For each leaf, compares every cell with the one after it in the pointer array, which assumes
     * that each later cell is stored at a lower address. A gap between the end of the next cell
     * and the start of this one holds freed bytes and is scanned for deleted records.
     */
    static void AnalysisMetaMessageTableRecord(DataPage struct_PageData, int nPageSizeLen)
    {
        //分析meta_message表字段结构。
        struct_PageData.vec_DeleteRecord.clear();
        if (!struct_PageData.bIsInternalPage)
        {
            int Rva = 0;
            byte[] item;
            byte[] deItem;
            int nID = 0;
            int len = 0;
            int size = struct_PageData.vec_SrcCellData.size();
            int nID1 = 0;
            int len1 = 0;
            int Rva1 = 0;
            for (int i= 0; i < size; i++)
            {
                Rva = struct_PageData.vec_SrcCellData.get(i).nRVA;
                len = struct_PageData.vec_SrcCellData.get(i).nLen;
                nID = struct_PageData.vec_SrcCellData.get(i).nID;
                item = new byte[len];
                System.arraycopy(struct_PageData.bData,Rva, item,0,len);
                if (i < size - 1)
                {
                    Rva1 = struct_PageData.vec_SrcCellData.get(i+1).nRVA;
                    len1 = struct_PageData.vec_SrcCellData.get(i+1).nLen;
                    nID1 = struct_PageData.vec_SrcCellData.get(i+1).nID;
                    // The next cell ends at Rva1 + len1, so a gap exists when that end lies below
                    // Rva. With Rva 900, Rva1 700 and len1 150, the 50 bytes from 850 to 900 are
                    // scanned.
                    if ((Rva - len1) > Rva1)
                    {
                        int deLen = 0;
                        int deRva = 0;
                        deLen = (Rva - len1) - Rva1;
                        deRva = Rva1 + len1;

                        deItem = PaDbUtils.arraycopy(struct_PageData.bData,deRva,deLen);
                        parseDelRecord(deItem,nID);
                    }
                }
                else//最后一条记录
                {
                    // After the last cell in pointer order, the bytes from the page start up to
                    // that cell are scanned. This range also holds the page header and the pointer
                    // array, which do not match the pattern in normal cases.
                    deItem = PaDbUtils.arraycopy(struct_PageData.bData,0,Rva);
                    parseDelRecord(deItem,nID);

                }
            }


        }
    }

    /**
     * Walks the bytes from the end toward the start and treats each hit of the byte pattern as the
     * header of one deleted meta record. The docid returned for each hit is fed to the next hit as
     * nid, so incomplete records found further down get ascending ids: with nid 100, two
     * incomplete hits get 101 and then 102.
     */
    static void parseDelRecord(byte[] bytes,int nid){
        int size = bytes.length;
        for(int i = size-1;i>=0;i--){
            boolean isComplete = false;
            if(i+9<size){
                // The pattern fixes the serial types of the first two header columns and the first
                // three bytes of the body, which begins seven bytes after the match.
                if(bytes[i] == 0x03 && bytes[i+1] == 0x01 && bytes[i+7] == 0x01 && bytes[i+8] == 0x00 && bytes[i+9] == 0x00){
                    // Payload length is the 9-byte header plus the sum of the column sizes, taken
                    // from the serial type bytes at i through i+6 in the same way that
                    // setDeMetaItemBean reads them.
                    int len = bytes[i] + 9 + bytes[i+1] + bytes[i+2] + PaDbUtils.getLen(bytes[i+3])+ bytes[i+4]+1 + PaDbUtils.getLen(bytes[i+5]) + PaDbUtils.getLen(bytes[i+6]);
                    // A header-size byte of 9 two places before the match means the record header
                    // is intact, so the rowid in front of it can be trusted.
                    if(i >= 2 && bytes[i-2] == 9){
                        isComplete = true;
                    }
                    byte[] deItem = null;
                    // The cell starts with the payload-length byte. With a 1-byte rowid, that
                    // length sits at i-4 and the copy takes length plus 2 bytes; with a 2-byte
                    // rowid it sits at i-5 and the copy takes length plus 3.
                    if((i-4)>0&&bytes[i-4] == len){
                        deItem = PaDbUtils.arraycopy(bytes, i - 4, len+2);
                    }else if((i-5)>0&&bytes[i-5] == len){
                        deItem = PaDbUtils.arraycopy(bytes, i - 5, len+3);
                    }else{
                        deItem = PaDbUtils.arraycopy(bytes, (i-4)>0?(i-4):0, len+2);
                    }
                    nid = setDeMetaItemBean(deItem,isComplete,nid);
                }
            }
        }
    }

    /**
     * Decodes one copied record into a MetaItem and stores it in metaMap when its docid is not
     * live. It returns the docid it used, or nid + 1 if parsing throws, so the chain in
     * parseDelRecord always advances.
     */
    static int setDeMetaItemBean(byte[] bytes,boolean isComplete,int nid){
        try{
            int offset = 0;
            int index = 0;
            MetaItem bean = new MetaItem();
            for(int i = 0;i < bytes.length -1;i++){
                // The first 03 01 pair marks the serial types, and the body starts seven bytes
                // later. If no pair exists, offset and index stay 0 and the fields are read from
                // the start of the copy.
                if(bytes[i] == 0x03 && bytes[i + 1] == 0x01){
                    offset = i+7;
                    index = i;
                    break;
                }
            }

            // For the integer columns, the serial type byte is used directly as the byte count;
            // type 3 reads three bytes.
            bean.type = PaDbUtils.byteArrayToInt(PaDbUtils.arraycopy(bytes,offset,bytes[index]),bytes[index]);
            offset += bytes[index];
            bean.subtype = PaDbUtils.byteArrayToInt(PaDbUtils.arraycopy(bytes,offset,bytes[index+1]),bytes[index+1]);
            offset += bytes[index+1];
            bean.entity_id = PaDbUtils.byteArrayToInt(PaDbUtils.arraycopy(bytes,offset,bytes[index+2]),bytes[index+2]);

            offset += bytes[index+2];
            bean.aux_index = new String(PaDbUtils.arraycopy(bytes,offset,PaDbUtils.getLen(bytes[index+3])),"UTF-8");
            if(PaDbUtils.isMessyCode(bean.aux_index)){
                bean.aux_index = "aaaaaaaa";
            }
            offset += PaDbUtils.getLen(bytes[index+3]);

            //时间
            bean.timestamp = PaDbUtils.byteArrayToLong(PaDbUtils.arraycopy(bytes,offset,bytes[index+4]+1),bytes[index+4]+1);

            // The timestamp bytes are skipped first, then the column whose serial type is at
            // index+5 is skipped unread, and the talker text follows.
            offset = offset+bytes[index+4]+1+PaDbUtils.getLen(bytes[index+5]);
            bean.talker = new String(PaDbUtils.arraycopy(bytes,offset,PaDbUtils.getLen(bytes[index+6])),"UTF-8");
            if(PaDbUtils.isMessyCode(bean.talker)){
                bean.talker = "aaaaaaaa";
            }

            // A complete record reads its docid from the rowid varint right after the one-byte
            // payload length; otherwise the id is guessed from the neighbour's id.
            if(isComplete){
                bean.docid = PaDbUtils.sqliteGetVarint(GetVarintByte(bytes,1))[1];
            }else{
                bean.docid = nid+1;
            }
            // Live ids are never stored. An id already in the map is replaced only by a complete
            // record, so a guessed id cannot push out a record with a real rowid.
            if(!RecordList.contains(bean.docid)){
                if(!metaMap.containsKey(bean.docid)){
                    metaMap.put(bean.docid,bean);
                    return bean.docid;
                }
                if(isComplete){
                    metaMap.put(bean.docid,bean);
                    return bean.docid;
                }
            }
            return bean.docid;
        }catch (Exception e){
            e.printStackTrace();
            return nid+1;
        }
    }


    ///下面是查找缺失的聊天内容的代码
    //开始解析记录。
    static void AnalysisMessageRecord()
    {
        messageItems.clear();
        insertCount = 0;
        for (int i=0; i < m_Message.Page_Child.size(); i++)
        {
            // Unlike the meta pass, live ids are not collected here, so RecordList keeps the meta
            // table's rowids for the check in parseDelMeRecord.
            AnalysisSrcCell(m_Message.Page_Child.get(i),false);
            AnalysisIndexMessageTableRecord(m_Message.Page_Child.get(i),m_nDataBasePageSize);
        }
    }

    /**
     * Same gap scan as AnalysisMetaMessageTableRecord, with three differences: it passes the id of
     * the next cell, it has no scan after the last cell, and an exception on one cell only skips
     * that cell.
     */
    static void AnalysisIndexMessageTableRecord(DataPage struct_PageData, int nPageSizeLen)
    {
        //分析Index_Message表字段结构。
        struct_PageData.vec_DeleteRecord.clear();
        if (!struct_PageData.bIsInternalPage)
        {
            int Rva = 0;
            byte[] item;
            byte[] deItem;
            int nID = 0;
            int len = 0;
            int size = struct_PageData.vec_SrcCellData.size();

            int nID1 = 0;
            int len1 = 0;
            int Rva1 = 0;
            for (int i=0; i< size; i++)
            {
                try{
                    Rva = struct_PageData.vec_SrcCellData.get(i).nRVA;
                    len = struct_PageData.vec_SrcCellData.get(i).nLen;
                    nID = struct_PageData.vec_SrcCellData.get(i).nID;
                    item = new byte[len];
                    System.arraycopy(struct_PageData.bData,Rva,item,0,len);
                    if (i < size - 1)
                    {
                        Rva1 = struct_PageData.vec_SrcCellData.get(i+1).nRVA;
                        len1 = struct_PageData.vec_SrcCellData.get(i+1).nLen;
                        nID1 = struct_PageData.vec_SrcCellData.get(i+1).nID;
                        if ((Rva - len1) > Rva1)
                        {
                            int deLen = 0;
                            int deRva = 0;
                            deLen = (Rva - len1) - Rva1;
                            deRva = Rva1 + len1;

                            deItem = PaDbUtils.arraycopy(struct_PageData.bData,deRva,deLen);
                            parseDelMeRecord(deItem,nID1);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Parses one deleted index-content record at the start of bytes, then calls itself on what
     * follows the text while more than five bytes remain. Incomplete records get nid minus 1, so
     * ids descend along the chain. This is the opposite direction from the meta scan.
     */
    static void parseDelMeRecord(byte[] bytes,int nid){
        MessageItem item = new MessageItem();
        int size = 0;
        if(bytes.length > 8){
            size = 8;
        }else{
            size = bytes.length;
        }
        int start = 4;
        // Element 0 of the result is the varint's byte count and element 1 its value; here the
        // value is read as the payload length.
        int[] sizeVarint = PaDbUtils.sqliteGetVarint(GetVarintByte(bytes,0));
        int lenStart = sizeVarint[1];
        // The text column's serial type is taken to follow the last zero byte among bytes 4 to 7.
        // With no zero there, it is read at byte 4.
        for(int i = 4;i<size;i++){
            if(bytes[i] == (byte)0x00){
                start = i+1;
            }
        }
        int[] typeVarint = PaDbUtils.sqliteGetVarint(GetVarintByte(bytes,start));
        int len = PaDbUtils.getLen(typeVarint[1]);
        boolean isComplete = false;
        // The record counts as complete when the payload length equals the type varint, plus the
        // text, plus 2 bytes: a 1-byte type varint with 7 text bytes needs a payload length of 10.
        // Only then is the rowid varint read.
        if(lenStart > 0 && lenStart == typeVarint[0]+len+2){
            item.id = PaDbUtils.sqliteGetVarint(GetVarintByte(bytes,sizeVarint[0]))[1];
            isComplete = true;
        }else{
            item.id = nid-1;
        }

        // The text is cut short at a 03 00 or 04 00 pair. Each cut also shrinks the loop bound,
        // because the bound uses len.
        for(int i = start+typeVarint[0];i < bytes.length -1 && i < typeVarint[0]+len+start;i++){
            if(bytes[i] == (byte)0x03 && bytes[i+1] == (byte)0x00){
                len = i - start - typeVarint[0] - 3;
            }else if(bytes[i] == (byte)0x04 && bytes[i+1] == (byte)0x00){
                len =i - start - typeVarint[0] - 4;
            }
        }
        try {
            item.content = new String(PaDbUtils.arraycopy(bytes,typeVarint[0]+start,len),"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            item.content  = "";
        }
        if(!RecordList.contains(item.id)){
            if(!messageItems.containsKey(item.id)){
                messageItems.put(item.id,item);
            }else if(isComplete){
                messageItems.put(item.id,item);
            }
        }
        // The next record is taken to start right after the text. With start 5, a 1-byte type
        // varint and 7 text bytes, the recursion begins at byte 13.
        int offset = typeVarint[0]+len+start;
        int offsetLen = bytes.length-offset;
        if(offset > 0 && bytes.length-offset>5){
            parseDelMeRecord(PaDbUtils.arraycopy(bytes,offset,offsetLen),item.id);
        }
    }


    /**
     * Fills vec_SrcCellData for a leaf page from its pointer array: offset, rowid, and the cell
     * length on this page. When collectIds is true, it also adds each rowid to RecordList.
     * Internal pages are left with an empty list.
     */
    static void AnalysisSrcCell(DataPage struct_PageData, boolean collectIds)
    {
        //分析解析叶子页面。
        struct_PageData.vec_SrcCellData.clear();
        if (!struct_PageData.bIsInternalPage)
        {
            byte[] linkByte = new byte[2];

            // A non-root page has its b-tree header at byte 0. The cell count is at bytes 3 and 4,
            // and a leaf's pointer array starts at byte 8, two bytes per cell.
            System.arraycopy(struct_PageData.bData,3,linkByte,0,2);
            int nCellCount = PaDbUtils.byteArrayToInt(linkByte,2);
            for (int i = 0; i < nCellCount; i++)
            {
                int nIndex = i * 2 + 8;
                System.arraycopy(struct_PageData.bData,nIndex,linkByte,0,2);
                int nOffset = PaDbUtils.byteArrayToInt(linkByte,2);
                DataSrcRvaId struct_LinkData = new DataSrcRvaId();
                struct_LinkData.nRVA = nOffset;
                struct_PageData.vec_SrcCellData.add(struct_LinkData);
            }
            //数据统计完成

            int nSizeLen = 0;
            int u64SizeValue = 0;
            int nIdLen = 0;
            int u64IdValue = 0;
            int size = struct_PageData.vec_SrcCellData.size();
            int[] varint = null;
            for (int i= 0; i < size; i++)
            {
                // Each cell starts with the payload-length varint followed by the rowid varint.
                varint = PaDbUtils.sqliteGetVarint(PaDbUtils.GetVarintByte(struct_PageData.bData,struct_PageData.vec_SrcCellData.get(i).nRVA ));
                nSizeLen = varint[0];
                u64SizeValue = varint[1];
                varint = PaDbUtils.sqliteGetVarint(PaDbUtils.GetVarintByte(struct_PageData.bData,struct_PageData.vec_SrcCellData.get(i).nRVA + nSizeLen));
                nIdLen = varint[0];
                u64IdValue = varint[1];
                struct_PageData.vec_SrcCellData.get(i).nID = u64IdValue;
                // The length counts both varints plus the payload: a payload of 40 with a 1-byte
                // size varint and a 2-byte rowid varint gives 43. Payload spilled to overflow
                // pages is not subtracted.
                struct_PageData.vec_SrcCellData.get(i).nLen = nSizeLen + nIdLen + u64SizeValue;
                if(collectIds){
                    RecordList.add(u64IdValue);
                }
            }
        }
    }

    //sqlite_master记录里表名之后是rootpage, 它的字节数由记录头里sql字段类型(varint)之前的那个类型给出。
    static int GetRootPageOffset(byte[] bData, int nIndex, int nNameLen)
    {
        // nIndex is where the type text starts, so the byte before it ends the sql column's serial
        // type varint. Stepping back over bytes with the high bit set reaches the start of that
        // varint.
        int nSqlType = nIndex - 1;
        while ((bData[nSqlType - 1] & 0x80) != 0)
        {
            nSqlType--;
        }
        int nLen = PaDbUtils.getLen(bData[nSqlType - 1]);
        // The rootpage value is stored right after the three matched texts. A value of 12 with
        // 4096-byte pages gives offset 45056.
        return (PaDbUtils.byteArrayToInt(PaDbUtils.arraycopy(bData, nIndex + nNameLen, nLen), nLen) - 1) * m_nDataBasePageSize;
    }

    /**
     * Returns a 9-byte buffer, the longest SQLite varint, holding the bytes from index. Near the
     * end of data the missing bytes stay zero, and an index past the end makes the copy throw.
     */
    static byte[] GetVarintByte(byte[] data ,int index)
    {
        byte[] varintBytes = null;

        int len = data.length - index;
        if (len > 9)
        {
            len = 9;
        }
        varintBytes = new byte[9];
        System.arraycopy(data,index,varintBytes,0,len);
        return varintBytes;
    }

    /**
     * Plain forward search that returns the first position where szFindStr matches, or -1. Only
     * the start position is bounded by nSrcLen.
     */
    static int GetIndexOf(byte[] szSrcbyte, int nSrcLen, byte[] szFindStr, int nFindStrLen)
    {
        int i = 0;
        while (true)
        {
            if (i >= nSrcLen) return -1;
            if (szSrcbyte[i] == szFindStr[0])
            {
                int j = 1;
                while (true)
                {
                    if (j < nFindStrLen)
                    {
                        if (szSrcbyte[i + j] != szFindStr[j])
                            break;
                        j++;
                    }
                    else
                    {
                        break;
                    }
                }
                if (j == nFindStrLen)
                {
                    return i;
                }
            }
            i++;
        }
    }


    /*********************************************************************
     解析节点的子节点是UINT32 和游标，通过游标控制偏移。

     *********************************************************************/
    static void AnalysisInternalPage(DataPage struct_PageData, boolean IsMasterRootPage, int pagesize ,TableAllData tabledata)
    {
        //分析页面数据。
        struct_PageData.vec_LeafPage.clear();
        // Reads an interior table page, gathers the offsets of all its child pages, and recurses
        // into each one. Any other page type, leaves included, goes to Page_Child. On page 1, the
        // b-tree header fields sit 100 bytes later than on other pages.
        if (IsMasterRootPage)
        {
            // Type 0x05 is an interior table b-tree page in the SQLite format; its cells are a
            // 4-byte child page number followed by a key.
            if (struct_PageData.bData[100] == 0x05)
            {
                //是二级索引。必然会循环调用子节点
                struct_PageData.bIsInternalPage = true;
                byte[] nTemp = new byte[2];
                byte[] nLink = new byte[4];

                // Cell count at header byte 3; on page 1 that is 103. The pointer array follows
                // the 12-byte interior header, at 112.
                System.arraycopy(struct_PageData.bData,103,nTemp,0,2);
                int nCellCount = PaDbUtils.byteArrayToInt(nTemp,2);
                if (nCellCount < 0)
                {
                    nCellCount = 0;
                }

                int[] nTempRva = new int[nCellCount];
                for (int i = 0; i < nCellCount; i++)
                {
                    int nOffset = i * 2 + 112;
                    System.arraycopy(struct_PageData.bData,nOffset,nTemp,0,2);
                    nTempRva[i] = PaDbUtils.byteArrayToInt(nTemp,2);
                }
                for (int i = 0; i < nCellCount; i++)
                {
                    System.arraycopy(struct_PageData.bData,nTempRva[i],nLink,0,4);
                    // Page numbers are 1-based, so page n starts at (n - 1) times the page size:
                    // page 3 with 4096-byte pages starts at 8192.
                    int linkOffset = (PaDbUtils.byteArrayToInt(nLink,4) -1) * pagesize;

                    struct_PageData.vec_LeafPage.add(linkOffset);
                }
                //获取右节点
                System.arraycopy(struct_PageData.bData,108,nLink,0,4);
                // The rightmost child pointer is at header byte 8, here 108. Offset 0, meaning
                // page 1 or an empty pointer, is not added.
                int nOffset = (PaDbUtils.byteArrayToInt(nLink,4) -1) * pagesize;
                if (nOffset > 0)
                {
                    struct_PageData.vec_LeafPage.add(nOffset);
                }

                // The parent is recorded before its children are walked, so Page_Parent lists
                // pages in pre-order.
                tabledata.Page_Parent.add(struct_PageData);
                //递归解析子页面。
                for (int i = 0; i < struct_PageData.vec_LeafPage.size(); i++)
                {
                    int leafOffset = struct_PageData.vec_LeafPage.get(i);
                    // Offsets outside the file or already visited are skipped. This keeps the copy
                    // in bounds and stops endless recursion through looping pointers.
                    if (!isPageOffsetValid(leafOffset) || !visitedPages.add(leafOffset))
                    {
                        continue;
                    }
                    DataPage nLinkPageData = new DataPage();
                    System.arraycopy(m_pSrcData, struct_PageData.vec_LeafPage.get(i), nLinkPageData.bData,0, m_nDataBasePageSize);
                    AnalysisInternalPage(nLinkPageData, false, m_nDataBasePageSize,tabledata);
                }

            }
            else
            {
                struct_PageData.bIsInternalPage = false;
                tabledata.Page_Child.add(struct_PageData);
            }
        }
        else
        {
            // Non-root page: the same layout without the 100-byte file header, so type at 0, cell
            // count at 3, rightmost pointer at 8 and pointers from 12.
            if (struct_PageData.bData[0] == 0x05)
            {
                struct_PageData.bIsInternalPage = true;
                byte[] nTemp = new byte[2];
                byte[] nLink = new byte[4];

                System.arraycopy(struct_PageData.bData,3,nTemp,0,2);
                int nCellCount = PaDbUtils.byteArrayToInt(nTemp,2);
                if (nCellCount < 0)
                {
                    nCellCount = 0;
                }

                int[] nTempRva = new int[nCellCount];
                for (int i = 0; i < nCellCount; i++)
                {
                    int nOffset = i * 2 + 12;
                    System.arraycopy(struct_PageData.bData,nOffset,nTemp,0,2);
                    nTempRva[i] = PaDbUtils.byteArrayToInt(nTemp,2);
                }
                for (int i = 0; i < nCellCount; i++)
                {
                    System.arraycopy(struct_PageData.bData,nTempRva[i],nLink,0,4);
                    int linkOffset = (PaDbUtils.byteArrayToInt(nLink,4) -1) * pagesize;
                    struct_PageData.vec_LeafPage.add(linkOffset);
                }
                //获取右节点
                System.arraycopy(struct_PageData.bData,8,nLink,0,4);
                // As on page 1, a rightmost pointer that gives offset 0 or less is not added.
                int nOffset = (PaDbUtils.byteArrayToInt(nLink,4) -1) * pagesize;
                if (nOffset > 0)
                {
                    struct_PageData.vec_LeafPage.add(nOffset);
                }

                tabledata.Page_Parent.add(struct_PageData);
                //递归解析子页面。
                for (int i = 0; i < struct_PageData.vec_LeafPage.size(); i++)
                {
                    int leafOffset = struct_PageData.vec_LeafPage.get(i);
                    if (!isPageOffsetValid(leafOffset) || !visitedPages.add(leafOffset))
                    {
                        continue;
                    }
                    DataPage nLinkPageData = new DataPage();
                    System.arraycopy(m_pSrcData, struct_PageData.vec_LeafPage.get(i), nLinkPageData.bData,0, m_nDataBasePageSize);
                    AnalysisInternalPage(nLinkPageData, false, m_nDataBasePageSize,tabledata);
                }

            }
            else
            {
                // Leaf and index pages both end up here; only leaf table pages yield cells later,
                // because AnalysisSrcCell reads every child page as a leaf table page.
                struct_PageData.bIsInternalPage = false;
                tabledata.Page_Child.add(struct_PageData);
            }
        }
    }
}
