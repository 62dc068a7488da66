package com.hk515.jsbridge.callBack;

import android.webkit.WebView;

/** Told each url the page navigates to, before HKWebView loads it. */
public interface OverideUrlCallBack {
    void onCallBack(WebView webView, String url);
}
