/*
 * On click, shows the loading state, then sends the stored url back through the web client's
 * shouldOverrideUrlLoading with selfWindow=1 and isBackPressFinish=true appended.
 */
package com.hk515.jybdoctor.activitys;

import android.view.View;
import android.webkit.WebView;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;

class OpenInSelfWindowClickListener implements View.OnClickListener {

    final BaseWebActivity.WebClient client;
    final WebView webView;
    final String url;

    OpenInSelfWindowClickListener(BaseWebActivity.WebClient client, WebView webView, String url) {
        this.client = client;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        HttpUtils.showLoadingState(client.activity);
        // A url without '?' gets one first, so page.html becomes
        // page.html?&selfWindow=1&isBackPressFinish=true; otherwise the flags follow the existing
        // query.
        client.shouldOverrideUrlLoading(webView, url + (StringUtils2.contains(url, "?") ? "" : "?") + "&selfWindow=1&isBackPressFinish=true");
    }
}
