/*
 * Walks the browsing screens over the backup that WechatFixture builds. It checks the conversation
 * list, the contacts tab and a contact's detail, one conversation's messages in time order with
 * the recovered one marked, a link opening in WebViewtActivity, and pictures opening a dialog or
 * giving a toast. Each following screen is built from the intent the previous one started.
 */
package com.wechat.qx.myapp.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.adapter.WechatListAdapter;
import com.wechat.qx.myapp.model.bean.WechatBean;
import com.wechat.qx.myapp.view.ShowPicDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WechatBrowseTest {

    /**
     * Reads the text of the TextView with this id inside a bound row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void lists_conversation_link_picture() throws Exception {
        WechatFixture.makeBackup();
        BackupsActivity backups = WechatFixture.analyse();

        // conversations, latest first, named from rcontact, red when holding recovered messages
        RecyclerView chats = (RecyclerView) backups.findViewById(R.id.chat_list);
        // Two conversations, wxid_friend and 123@chatroom. The friend comes first because its
        // latest message (92, T + 31 minutes) is later than the group's (104, T + 4). That latest
        // message is a picture, which is why the content shows the picture label.
        assertEquals(2, chats.getAdapter().getItemCount());
        View chat = WechatFixture.row(chats, 0);
        assertEquals("小明", text(chat, R.id.name_tv));
        assertEquals("[图片]", text(chat, R.id.content_tv));
        assertEquals(Color.RED, ((TextView) chat.findViewById(R.id.name_tv)).getCurrentTextColor());
        assertEquals("同学群", text(WechatFixture.row(chats, 1), R.id.name_tv));

        // contacts: rcontact's people; a tap shows the person
        backups.findViewById(R.id.contact_tab).performClick();
        RecyclerView contacts = (RecyclerView) backups.findViewById(R.id.contact_list);
        assertEquals(View.VISIBLE, contacts.getVisibility());
        // Four rcontact rows give three items, and the person at position 1 is wxid_other.
        assertEquals(3, contacts.getAdapter().getItemCount());
        WechatFixture.row(contacts, 1).findViewById(R.id.relativeLayout).performClick();
        WechatDetailActivity detail = Robolectric.buildActivity(WechatDetailActivity.class,
                shadowOf(backups).getNextStartedActivity()).setup().get();
        assertEquals("小红", ((TextView) detail.findViewById(R.id.nickname_tv)).getText().toString());

        // the conversation: time order (minutes after T), recovered one marked
        chat.findViewById(R.id.relativeLayout).performClick();
        Intent intent = shadowOf(backups).getNextStartedActivity();
        assertEquals("wxid_friend", intent.getStringExtra("talker"));
        WechatListActivity list = Robolectric.buildActivity(WechatListActivity.class, intent).setup().get();
        RecyclerView messages = (RecyclerView) list.findViewById(R.id.message_list);
        String order = "";
        for (WechatBean bean : ((WechatListAdapter) messages.getAdapter()).getList()) {
            // Each message adds its minute after T, with a star when isDelete is not 0. The
            // friend's 101, 102, 105 and 106 come first, then 90, 91 and 92 at minutes 20, 30 and
            // 31. Only 102 is starred: 105 lost only its FTS rows and stayed in message.
            order += (bean.createTime - WechatFixture.T) / 60000 + (bean.isDelete != 0 ? "*" : "") + " ";
        }
        assertEquals("1 2* 5 6 20 30 31 ", order);
        // Row 1 is message 102, sent by wxid_me (isSend 1), so its text is on the right side.
        assertEquals("这条消息被删了", text(WechatFixture.row(messages, 1), R.id.content_right_tv));

        // a link opens its url
        WechatFixture.row(messages, 4).findViewById(R.id.content_left_tv).performClick();
        intent = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewtActivity.class.getName(), intent.getComponent().getClassName());
        WebViewtActivity web = Robolectric.buildActivity(WebViewtActivity.class, intent).setup().get();
        assertEquals("http://localhost/a?x=1&y=2", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // a picture opens when its file exists, else a toast says it is gone
        WechatFixture.row(messages, 5).findViewById(R.id.content_left_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowPicDialog);
        WechatFixture.row(messages, 6).findViewById(R.id.content_left_iv).performClick();
        assertEquals("图片过期，或已被清理", ShadowToast.getTextOfLatestToast());
    }
}
