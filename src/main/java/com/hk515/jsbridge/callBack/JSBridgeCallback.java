package com.hk515.jsbridge.callBack;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Answers one HKJSBridge call: callBack hands the result to the page's callback registered under
 * port. A call made without a callback has no port, and its answer goes nowhere.
 */
public class JSBridgeCallback {
    private final WeakReference<WebView> webViewRef;
    private final String port;

    public JSBridgeCallback(WebView webView, String port) {
        this.webViewRef = new WeakReference<>(webView);
        this.port = port;
    }

    /** May be called on any thread; the page is called on the main thread. */
    public void callBack(JSONObject result) {
        final WebView webView = webViewRef.get();
        if (webView == null || port == null || !port.matches("\\d+")) {
            return;
        }
        final String script = "javascript:HKJSBridge.onFinish(" + port + ", "
                + (result == null ? "{}" : result.toString()) + ");";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
