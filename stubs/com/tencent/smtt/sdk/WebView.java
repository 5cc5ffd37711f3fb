/*
 * Stand-in for com.tencent.smtt.sdk.WebView of the Tencent X5 (TBS) browser kernel, which cannot be
 * had here: a plain android.webkit.WebView with just the members the app calls (loadUrl(String)
 * and loadUrl(String, Map) are android.webkit's own).
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
    }
}
