/*
 * Stand-in for com.tencent.smtt.sdk.WebViewClient of the Tencent X5 (TBS) browser kernel: the
 * stand-in WebView hands android.webkit's shouldOverrideUrlLoading to it.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
