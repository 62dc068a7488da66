/*
 * Intercepts prompt calls from the page: those starting with the bridge scheme run a Java method
 * through JSBridge, and all others get WebView's default handling. It also passes load progress
 * and page titles to the optional progress bar and title callback.
 */
package com.hk515.jsbridge.webView;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.hk515.jsbridge.JSBridge;
import com.hk515.jsbridge.callBack.TitleCallBack;

/**
 * Takes the page's HKJSBridge prompts to JSBridge, shows loading progress on progressBar and
 * reports titles to titleCallBack; either may be null.
 */
public class JSBridgeWebChromeClient extends WebChromeClient {
    private final ProgressBar progressBar;
    private final TitleCallBack titleCallBack;

    public JSBridgeWebChromeClient(ProgressBar progressBar, TitleCallBack titleCallBack) {
        this.progressBar = progressBar;
        this.titleCallBack = titleCallBack;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message != null && message.startsWith(JSBridge.SCHEME)) {
            // The prompt's return value in the page is callJava's text: empty after a successful
            // call, otherwise the reason. Returning true keeps any dialog from showing.
            result.confirm(JSBridge.callJava(view, message));
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // Hidden once loading reaches 100 and shown again as soon as a new load reports less.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleCallBack != null) {
            titleCallBack.onCallBack(view, title);
        }
    }
}
