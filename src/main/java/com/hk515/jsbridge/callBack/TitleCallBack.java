package com.hk515.jsbridge.callBack;

import android.webkit.WebView;

/** Told each title the page reports. */
public interface TitleCallBack {
    void onCallBack(WebView webView, String title);
}
