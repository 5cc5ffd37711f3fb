/*
 * Checks what BackupsActivity's analysis writes into AppApplication.database, the app's working
 * copy of the chat database. Deleted messages must come back marked, a message that lost only its
 * FTS rows must not be doubled, and the backup's own EnMicroMsg.db must keep its 7 rows. A run
 * without a backup must end in an AnalyzeErrorDialog.
 */
package com.wechat.qx.myapp.controller;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;

import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.util.FileUtil;
import com.wechat.qx.myapp.view.AnalyzeErrorDialog;

import net.sqlcipher.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WechatRecoveryTest {

    /**
     * SQLite turns the text parameter into a number for the subtraction, so the fourth field is
     * the minute after T. Every matching row is appended with ';', so a missing message gives ""
     * and a duplicated one appears twice.
     */
    private static String row(int msgId) {
        Cursor c = AppApplication.database.rawQuery("select type, isSend, isShowTimer, createTime - ?, talker, content"
                + " from message where msgId = ?", new String[]{"" + WechatFixture.T, "" + msgId});
        String row = "";
        while (c.moveToNext()) {
            row += c.getInt(0) + "," + c.getInt(1) + "," + c.getInt(2) + "," + c.getLong(3) / 60000 + "," + c.getString(4) + "," + c.getString(5) + ";";
        }
        c.close();
        return row;
    }

    @Test
    public void deletedMessages_comeBackMarked_intoTheCopy_keptOnesNotDoubled() throws Exception {
        WechatFixture.makeBackup();
        WechatFixture.analyse();
        // type, isSend, isShowTimer, minute, conversation, text (a group's with its sender)
        assertEquals("1,1,1000,2,wxid_friend,这条消息被删了;", row(102));
        // A group message comes back with its sender prefixed to the text as wxid_other:/.
        assertEquals("1,0,1000,4,123@chatroom,wxid_other:/群里删掉的话;", row(104));
        // 105 lost only its FTS rows: the message stays as it was
        assertEquals("1,0,0,5,wxid_friend,还在的消息;", row(105));
        Cursor c = AppApplication.database.rawQuery("select count(*) from message", null);
        c.moveToFirst();
        // The 7 kept rows plus the recovered 102 and 104 make 9.
        assertEquals(9, c.getInt(0));
        c.close();
        // recovery wrote into the copy in the app's folder, not into the backup
        assertTrue(new File(FileUtil.getDbDir(), "FTS5IndexMicroMsg.db").exists());
        // Flag 0 opens it read-write; 7 rows means the analysis wrote nothing into the backup.
        SQLiteDatabase backup = SQLiteDatabase.openDatabase(new File(WechatFixture.userDir, "EnMicroMsg.db").getPath(), null, 0);
        android.database.Cursor b = backup.rawQuery("select count(*) from message", null);
        b.moveToFirst();
        assertEquals(7, b.getInt(0));
        backup.close();
    }

    @Test
    public void noBackup_saysSo() throws Exception {
        WechatFixture.analyse();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // AnalyzeErrorDialog is an AlertDialog, so the shadow gives its message text.
        assertTrue(dialog instanceof AnalyzeErrorDialog && dialog.isShowing());
        assertTrue(shadowOf((AlertDialog) dialog).getMessage().toString().contains("没有找到微信的备份"));
    }
}
