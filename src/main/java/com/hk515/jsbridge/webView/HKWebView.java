package com.hk515.jsbridge.webView;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hk515.jsbridge.callBack.OverideUrlCallBack;
import com.hk515.jsbridge.callBack.TitleCallBack;

import java.util.Map;

/**
 * A WebView with JavaScript on and the HKJSBridge prompt path wired through
 * JSBridgeWebChromeClient. Every navigation of the page is reported to the url callback and then
 * loaded here. A page that fails to load is hidden until showWebView.
 */
public class HKWebView extends WebView {

    public HKWebView(Context context, TitleCallBack titleCallBack, final OverideUrlCallBack urlCallBack) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setWebChromeClient(new JSBridgeWebChromeClient(null, titleCallBack));
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (urlCallBack != null) {
                    urlCallBack.onCallBack(view, url);
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.setVisibility(INVISIBLE);
            }
        });
    }

    /** Appends agent to the WebView's own user agent. */
    public void setUserAgent(String agent) {
        WebSettings settings = getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + agent);
    }

    public void showWebView() {
        setVisibility(VISIBLE);
    }

    /** Sets each entry as a "name=value" cookie of domain. */
    public static void setCookie(Context context, String domain, Map<String, String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            cookieManager.setCookie(domain, cookie.getKey() + "=" + cookie.getValue());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }
}
