package com.wechat.qx.myapp.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.adapter.WechatAdapter;
import com.wechat.qx.myapp.adapter.WechatContactAdapter;
import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.base.BaseActivity;
import com.wechat.qx.myapp.model.bean.BusBean;
import com.wechat.qx.myapp.model.bean.WechatBean;
import com.wechat.qx.myapp.util.EventBusUtil;
import com.wechat.qx.myapp.util.FileUtil;
import com.wechat.qx.myapp.util.ParseFts5Db;
import com.wechat.qx.myapp.view.AnalyzeErrorDialog;
import com.wechat.qx.myapp.view.ProgressView;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微信聊天记录恢复: 从手机自带备份(FileUtil.getBackupDir())中找出微信的数据库, 复制到本应用的文件夹,
 * 打开 EnMicroMsg.db, 用 ParseFts5Db 找回已删除的消息, 然后列出会话和联系人。
 */
public class BackupsActivity extends BaseActivity {

    /** The user's MicroMsg folder in the backup (the one holding EnMicroMsg.db, with image2/ and video/). */
    static File userDir;

    private ProgressView progressView;
    private RecyclerView chatList;
    private RecyclerView contactList;
    private List<WechatBean> chats;
    private List<WechatBean> contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backups);
        progressView = (ProgressView) findViewById(R.id.progress_view);
        chatList = (RecyclerView) findViewById(R.id.chat_list);
        contactList = (RecyclerView) findViewById(R.id.contact_list);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        contactList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.chat_tab).setOnClickListener(this);
        findViewById(R.id.contact_tab).setOnClickListener(this);
        EventBusUtil.register(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                analyse();
            }
        }).start();
    }

    private void analyse() {
        try {
            step(10, "正在查找微信备份…");
            File backup = FileUtil.getBackupDir();
            File enDb = find(backup, "EnMicroMsg.db");
            if (enDb == null) {
                showError("没有找到微信的备份, 请先用手机自带的备份功能备份微信。");
                return;
            }
            userDir = enDb.getParentFile();
            File fts = find(backup, "FTS5IndexMicroMsg.db");
            String key = key(find(backup, "system_config_prefs.xml"));

            step(30, "正在复制微信数据库…");
            if (AppApplication.database != null) {
                AppApplication.database.close();
            }
            FileUtil.createAllDir();
            File db = new File(FileUtil.getDbDir(), enDb.getName());
            FileUtil.copyFile(enDb, db);

            step(55, "正在打开微信数据库…");
            AppApplication.database = SQLiteDatabase.openOrCreateDatabase(db.getPath(), key, null);

            if (fts != null) {
                step(60, "正在恢复已删除的聊天记录…");
                File ftsCopy = new File(FileUtil.getDbDir(), fts.getName());
                FileUtil.copyFile(fts, ftsCopy);
                ParseFts5Db.initDataBase(ftsCopy.getPath());
            }
            chats = read("select m.talker, ifnull(nullif(r.nickname, ''), m.talker), f.reserved2, max(m.createTime),"
                    + " case m.type when 3 then '[图片]' when 43 then '[视频]' else m.content end, sum(m.isShowTimer = 1000)"
                    + " from message m left join rcontact r on r.username = m.talker"
                    + " left join img_flag f on f.username = m.talker group by m.talker order by 4 desc");
            contacts = read("select r.username, r.nickname, f.reserved2 from rcontact r"
                    + " left join img_flag f on f.username = r.username where r.username not like '%@chatroom'");
            step(100, "分析完成");
        } catch (Exception e) {
            e.printStackTrace();
            showError("微信数据分析失败: " + e.getMessage());
        }
    }

    /** Moves the progress view on to the next step (on the main thread). */
    private void step(final int limit, final String message) {
        AppApplication.mHandler.post(new Runnable() {
            @Override
            public void run() {
                progressView.setMessage(message);
                progressView.setLimit(limit);
            }
        });
    }

    private void showError(final String message) {
        AppApplication.mHandler.post(new Runnable() {
            @Override
            public void run() {
                new AnalyzeErrorDialog(BackupsActivity.this, message);
            }
        });
    }

    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                File found = file.isDirectory() ? find(file, name) : (file.getName().equals(name) ? file : null);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** WeChat's database key: the first 7 hex characters of md5(IMEI + uin). */
    private String key(File prefs) throws Exception {
        String uin = "";
        if (prefs != null) {
            Scanner scanner = new Scanner(prefs, "UTF-8").useDelimiter("\\A");
            Matcher m = Pattern.compile("name=\"default_uin\" value=\"(-?\\d+)\"").matcher(scanner.hasNext() ? scanner.next() : "");
            scanner.close();
            if (m.find()) {
                uin = m.group(1);
            }
        }
        String imei = null;
        try {
            imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(((imei == null ? "" : imei) + uin).getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, md5)).substring(0, 7);
    }

    /** Rows of (talker, nickname, avatar[, time, content, recovered count]). */
    private List<WechatBean> read(String sql) {
        List<WechatBean> list = new ArrayList<>();
        Cursor c = AppApplication.database.rawQuery(sql, null);
        while (c.moveToNext()) {
            WechatBean bean = new WechatBean();
            bean.talker = c.getString(0);
            bean.nickname = c.getString(1);
            bean.avatarPath = c.getString(2);
            if (c.getColumnCount() > 3) {
                bean.createTime = c.getLong(3);
                bean.content = c.getString(4);
                bean.isDelete = c.getInt(5);
            }
            list.add(bean);
        }
        c.close();
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusBean bean) {
        if (bean.Type == 111) {
            progressView.setVisibility(View.GONE);
            findViewById(R.id.tab_lay).setVisibility(View.VISIBLE);
            chatList.setVisibility(View.VISIBLE);
            WechatAdapter chatAdapter = new WechatAdapter(this);
            chatAdapter.setList(chats);
            chatList.setAdapter(chatAdapter);
            WechatContactAdapter contactAdapter = new WechatContactAdapter(this);
            contactAdapter.addList(contacts);
            contactList.setAdapter(contactAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        boolean chat = v.getId() == R.id.chat_tab;
        chatList.setVisibility(chat ? View.VISIBLE : View.GONE);
        contactList.setVisibility(chat ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
