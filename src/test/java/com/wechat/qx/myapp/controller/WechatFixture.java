/*
 * Writes a fake WeChat backup into FileUtil.getBackupDir(): a shared_prefs file, EnMicroMsg.db
 * with userinfo, rcontact, img_flag and message tables, FTS5IndexMicroMsg.db with meta and content
 * rows, and one thumbnail file. It then runs BackupsActivity over it until the analysis ends.
 * makeBackup must run before analyse for the data path; analyse alone gives the no-backup case.
 * userDir is set by makeBackup and read by WechatRecoveryTest, and row() binds a list row without
 * layout.
 */
package com.wechat.qx.myapp.controller;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.util.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The phone's backup of WeChat as the tests make it, and BackupsActivity run over it.
 * FTS rows 1-6 index messages 101-106 (time T + n minutes); rows 2, 4, 5 are deleted from the FTS
 * file, messages 102 and 104 from message (105 stays there). Messages 90-92 (a link and two
 * pictures, the second without its file) come later in time than all of them.
 */
class WechatFixture {
    /**
     * Base time in ms. Every message is at T plus whole minutes, so tests subtract T and divide by
     * 60000 to get minute numbers.
     */
    static final long T = 1700000000000L;
    /**
     * The thumbnail name whose file exists. Message 92 uses a different name, so its file is
     * missing.
     */
    static final String PIC = "0123456789abcdef0123456789abcdef";
    /**
     * Set by makeBackup; WechatRecoveryTest reopens the backup's EnMicroMsg.db here to check it
     * was not written.
     */
    static File userDir;

    static void makeBackup() throws Exception {
        userDir = new File(FileUtil.getBackupDir(), "MicroMsg/5f3a");
        new File(userDir, "image2/01/23").mkdirs();
        // An empty file is enough: message 91's imgPath names th_ plus PIC.
        new FileOutputStream(new File(userDir, "image2/01/23/th_" + PIC)).close();
        File prefs = new File(FileUtil.getBackupDir(), "shared_prefs/system_config_prefs.xml");
        prefs.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(prefs);
        out.write("<map><int name=\"default_uin\" value=\"-1234\" /></map>".getBytes());
        out.close();

        SQLiteDatabase en = SQLiteDatabase.openOrCreateDatabase(new File(userDir, "EnMicroMsg.db"), null);
        en.execSQL("create table userinfo(id INTEGER PRIMARY KEY, type INT, value TEXT)");
        // wxid_me is also the sender that makes isSend 1 in the rows below.
        en.execSQL("insert into userinfo values(2, 0, 'wxid_me')");
        en.execSQL("create table rcontact(username TEXT PRIMARY KEY, alias TEXT, conRemark TEXT, nickname TEXT, type INT)");
        en.execSQL("insert into rcontact(username, nickname) values('wxid_friend', '小明'), ('wxid_other', '小红'),"
                + " ('wxid_me', '我'), ('123@chatroom', '同学群')");
        en.execSQL("create table img_flag(username TEXT PRIMARY KEY, imgflag INT, lastupdatetime INT, reserved1 TEXT, reserved2 TEXT)");
        en.execSQL("create table message(msgId INTEGER PRIMARY KEY, msgSvrId INTEGER, type INT, status INT, isSend INT,"
                + " isShowTimer INTEGER, createTime INTEGER, talker TEXT, content TEXT, imgPath TEXT, reserved TEXT,"
                + " lvbuffer BLOB, transContent TEXT, transBrandWording TEXT, talkerId INTEGER, bizClientMsgId TEXT,"
                + " bizChatId INTEGER, bizChatUserId TEXT, msgSeq INTEGER, flag INT)");
        // Both databases are plain SQLite files opened or created in the backup folder.
        SQLiteDatabase fts = SQLiteDatabase.openOrCreateDatabase(new File(userDir, "FTS5IndexMicroMsg.db"), null);
        // over 127 tables come first, so the root page numbers of these take two bytes
        for (int i = 0; i < 128; i++) {
            fts.execSQL("create table other" + i + "(a)");
        }
        // Each meta row links FTS docid n to msgId 100 + n through entity_id. aux_index holds the
        // conversation, talker holds the sender, and type is 65536 with subtype 2.
        fts.execSQL("create table FTS5MetaMessage(docid INTEGER PRIMARY KEY, type INT, subtype INT, entity_id INT,"
                + " aux_index TEXT, timestamp INT, status INT, talker TEXT)");
        fts.execSQL("create table FTS5IndexMessage_content(id INTEGER PRIMARY KEY, c0 TEXT)");
        // Each row is {conversation, sender, text} for FTS row and message n = 1 to 6. Rows 3 and
        // 4 are in the group, and the rest are in the friend's chat.
        String[][] rows = {{"wxid_friend", "wxid_friend", "你好"}, {"wxid_friend", "wxid_me", "这条消息被删了"},
                {"123@chatroom", "wxid_me", "大家好"}, {"123@chatroom", "wxid_other", "群里删掉的话"},
                {"wxid_friend", "wxid_friend", "还在的消息"}, {"wxid_friend", "wxid_friend", "最后一条"}};
        for (int n = 1; n <= 6; n++) {
            String[] r = rows[n - 1];
            // Boxed as a Long and computed with a long factor, so, for example, n = 2 gives T +
            // 120000 stored as an integer in both databases.
            Object time = T + n * 60000L;
            message(en, 100 + n, 1, r[0], r[1].equals("wxid_me") ? 1 : 0, time, r[2], null);
            fts.execSQL("insert into FTS5MetaMessage values(?, 65536, 2, ?, ?, ?, 0, ?)", new Object[]{n, 100 + n, r[0], time, r[1]});
            fts.execSQL("insert into FTS5IndexMessage_content values(?, ?)", new Object[]{n, r[2]});
        }
        // Type 49 is the link message and types 3 below are pictures, all later than T + 6
        // minutes. After the deletes below, message keeps 7 rows: 101, 103, 105, 106, 90, 91 and
        // 92.
        message(en, 90, 49, "wxid_friend", 0, T + 20 * 60000L,
                "<msg><appmsg><title>好文章</title><url>http://localhost/a?x=1&amp;y=2</url></appmsg></msg>", null);
        message(en, 91, 3, "wxid_friend", 0, T + 30 * 60000L, "<msg><img/></msg>", "THUMBNAIL_DIRPATH://th_" + PIC);
        message(en, 92, 3, "wxid_friend", 0, T + 31 * 60000L, "<msg><img/></msg>", "THUMBNAIL_DIRPATH://th_" + PIC.replace('0', 'f'));
        en.execSQL("delete from message where msgId in (102, 104)");
        en.close();
        // delete as WeChat does, leaving the rows' bytes in the pages
        fts.beginTransaction();
        // rawQuery only runs when its cursor is moved, hence moveToFirst. With secure_delete off,
        // SQLite leaves deleted rows' bytes in free space rather than zeroing them.
        android.database.Cursor pragma = fts.rawQuery("PRAGMA secure_delete=0", null);
        pragma.moveToFirst();
        pragma.close();
        // Rows 2, 4 and 5 leave both FTS tables. Since 105 stays in message, only 102 and 104
        // should come back.
        fts.execSQL("delete from FTS5MetaMessage where docid in (2, 4, 5)");
        fts.execSQL("delete from FTS5IndexMessage_content where id in (2, 4, 5)");
        fts.setTransactionSuccessful();
        fts.endTransaction();
        fts.close();
    }

    /**
     * isShowTimer is always 0 for the rows written here, unlike the 1000 that recovered rows get
     * in WechatRecoveryTest; imgPath is null for text and link messages.
     */
    private static void message(SQLiteDatabase db, int id, int type, String talker, int isSend, Object time, String content, String img) {
        db.execSQL("insert into message(msgId, type, isSend, isShowTimer, createTime, talker, content, imgPath)"
                + " values(?, ?, ?, 0, ?, ?, ?, ?)", new Object[]{id, type, isSend, time, talker, content, img});
    }

    /** Starts BackupsActivity and lets it work until its results or a dialog show (or about 10 s pass). */
    static BackupsActivity analyse() throws Exception {
        // a fresh bus: activities of earlier tests stay subscribed to the default one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Each round sleeps 20 ms and moves the looper clock 500 ms. The loop stops when tab_lay
        // turns visible or when any dialog has been shown.
        BackupsActivity activity = Robolectric.buildActivity(BackupsActivity.class).setup().get();
        for (int i = 0; i < 500 && activity.findViewById(R.id.tab_lay).getVisibility() != View.VISIBLE
                && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        return activity;
    }

    /** The bound row view of a list item. */
    static View row(RecyclerView list, int position) {
        // A fresh holder is created and bound rather than taken from layout, so any position
        // works. The view is not attached to the list, but listeners set while binding still fire
        // on performClick.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
