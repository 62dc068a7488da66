/*
 * Bridges the home-info refresh back into BpWebActivity. Either outcome first hides the loading
 * indicator that loadContent showed. Success then retries the fallback address, and failure shows
 * the not-found message and closes the page.
 */
package com.hk515.jybdoctor.common.bp;

import android.webkit.WebView;

import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.http.HttpUtils;

class BpLoginCallback implements HomeInfoManager.RefreshListener {
    final BpWebActivity activity;
    final WebView webView;

    BpLoginCallback(BpWebActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onSuccess() {
        HttpUtils.dismissLoading();
        activity.loadFallbackUrl(webView);
    }

    @Override
    public void onFailure() {
        HttpUtils.dismissLoading();
        activity.initWebView();
    }

}
