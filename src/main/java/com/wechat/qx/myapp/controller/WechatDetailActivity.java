package com.wechat.qx.myapp.controller;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.base.BaseActivity;

/**
 * 联系人详情: 头像、昵称和微信号。Extras: "talker", "nickname", "avatarPath".
 */
public class WechatDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_detail);
        Glide.with(this).load(getIntent().getStringExtra("avatarPath"))
                .dontAnimate()
                .placeholder(new ColorDrawable(0xffe4e4e4))
                .error(R.mipmap.default_avatar_iv)
                .into((ImageView) findViewById(R.id.avatar_iv));
        ((TextView) findViewById(R.id.nickname_tv)).setText(getIntent().getStringExtra("nickname"));
        ((TextView) findViewById(R.id.talker_tv)).setText("微信号: " + getIntent().getStringExtra("talker"));
    }
}
