/*
 * Bridge callback that copies a page title reported by the web view into the activity's title
 * text; a null title or a missing title view leaves it unchanged.
 */
package com.hk515.jybdoctor.activitys;

import android.webkit.WebView;

import com.hk515.jsbridge.callBack.TitleCallBack;

class TitleUpdateCallBack implements TitleCallBack {
    final H5WebViewAcitivty activity;

    TitleUpdateCallBack(H5WebViewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(WebView webView, String title) {
        if (activity.titleText != null && title != null) {
            activity.titleText.setText(title);
        }
    }
}
