package com.wechat.qx.myapp.controller;

import android.os.Bundle;

import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.base.BaseActivity;
import com.wechat.qx.myapp.view.X5WebView;

/**
 * 打开聊天里的链接。Extra: "url".
 */
public class WebViewtActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((X5WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
    }
}
