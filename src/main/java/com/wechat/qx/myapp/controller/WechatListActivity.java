package com.wechat.qx.myapp.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.adapter.WechatListAdapter;
import com.wechat.qx.myapp.base.AppApplication;
import com.wechat.qx.myapp.base.BaseActivity;
import com.wechat.qx.myapp.model.bean.WechatBean;

import net.sqlcipher.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一个会话的聊天记录(按时间排序), 恢复出的消息标红。Extras: "talker", "nickname".
 */
public class WechatListActivity extends BaseActivity {

    /** A group message starts with its sender: "wxid:\n" in WeChat, "wxid:/" as ParseFts5Db writes it. */
    private static final Pattern SENDER = Pattern.compile("^([^:\\s]+):[\\n/]");
    private static final String THUMB = "THUMBNAIL_DIRPATH://th_";

    private Map<String, String[]> people = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_list);
        setTitle(getIntent().getStringExtra("nickname"));
        RecyclerView list = (RecyclerView) findViewById(R.id.message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        WechatListAdapter adapter = new WechatListAdapter(this);
        adapter.addList(read(getIntent().getStringExtra("talker")));
        list.setAdapter(adapter);
    }

    private List<WechatBean> read(String talker) {
        List<WechatBean> list = new ArrayList<>();
        Cursor c = AppApplication.database.rawQuery("select value from userinfo where id = ?", new String[]{"2"});
        String me = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        c = AppApplication.database.rawQuery("select type, isSend, createTime, content, imgPath, isShowTimer"
                + " from message where talker = ? order by createTime", new String[]{talker});
        long last = 0;
        while (c.moveToNext()) {
            WechatBean bean = new WechatBean();
            bean.type = c.getInt(0);
            bean.isSend = c.getInt(1);
            bean.createTime = c.getLong(2);
            bean.content = c.getString(3);
            String path = c.getString(4);
            bean.isDelete = c.getInt(5) == 1000 ? 1 : 0;
            // a time row when more than 5 minutes passed since the message before
            bean.isShowTimer = bean.createTime - last > 5 * 60 * 1000 ? 1 : 0;
            last = bean.createTime;
            bean.talker = bean.isSend == 1 ? me : talker;
            Matcher m = SENDER.matcher(bean.content == null ? "" : bean.content);
            if (bean.isSend == 0 && talker.endsWith("@chatroom") && m.find()) {
                bean.talker = m.group(1);
                bean.content = bean.content.substring(m.end());
            }
            String[] person = person(bean.talker);
            bean.nickname = person[0];
            bean.avatarPath = person[1];
            if (bean.type == 49 || bean.type == 318767153) {
                bean.url = tag(bean.content, "url");
                bean.contentKey = bean.url;
                bean.content = tag(bean.content, "title") + "\n" + bean.url;
            } else if (bean.type == 3 && path != null && path.startsWith(THUMB)) {
                // image2/<md5 1-2>/<md5 3-4>/th_<md5> in the user's MicroMsg folder
                String md5 = path.substring(THUMB.length());
                bean.imgPath = new File(BackupsActivity.userDir, "image2/" + md5.substring(0, 2) + "/"
                        + md5.substring(2, 4) + "/th_" + md5).getPath();
            } else if (bean.type == 43 && path != null) {
                File video = new File(BackupsActivity.userDir, "video/" + path + ".mp4");
                bean.imgPath = video.exists() ? video.getPath() : null;
            }
            list.add(bean);
        }
        c.close();
        return list;
    }

    /** {nickname, avatar URL} of a username. */
    private String[] person(String username) {
        String[] person = people.get(username);
        if (person == null) {
            Cursor c = AppApplication.database.rawQuery("select (select nickname from rcontact where username = ?),"
                    + " (select reserved2 from img_flag where username = ?)", new String[]{username, username});
            c.moveToFirst();
            person = new String[]{c.getString(0), c.getString(1)};
            c.close();
            people.put(username, person);
        }
        return person;
    }

    /** Text of an XML element of a message (CDATA unwrapped), "" when absent. */
    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</" + name + ">", Pattern.DOTALL)
                .matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1).replace("&amp;", "&") : "";
    }
}
