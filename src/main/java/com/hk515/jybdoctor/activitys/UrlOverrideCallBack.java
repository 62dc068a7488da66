/*
 * Bridge callback for an overridden URL: stores a non-null url on the activity and syncs cookies,
 * then always forwards the call to onPageUrl, even when url is null.
 */
package com.hk515.jybdoctor.activitys;

import android.webkit.WebView;

import com.hk515.jsbridge.callBack.OverideUrlCallBack;

class UrlOverrideCallBack implements OverideUrlCallBack {

    final H5WebViewAcitivty activity;

    UrlOverrideCallBack(H5WebViewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(WebView webView, String url) {
        if (url != null) {
            activity.url = url;
            activity.syncCookies();
        }

        activity.onPageUrl(webView, url);
    }
}
