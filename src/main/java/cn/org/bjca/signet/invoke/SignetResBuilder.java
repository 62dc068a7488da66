/*
 * Passes the outcome of a SignetReqBuilder request back into the page. Each public method looks up
 * its JavaScript callback name in SignetConfig, and callBack runs that function on the WebView
 * with the result value as its only string argument.
 */
package cn.org.bjca.signet.invoke;

import android.content.Context;
import android.webkit.WebView;

import cn.org.bjca.signet.SignetConfig;

/** Hands the result of a SignetReqBuilder call back to the page's callback function. */
public class SignetResBuilder {

    public void setUserRegProperty(Context context, WebView webView, Object result) {
        callBack(webView, SignetConfig.getSignetConfigInfo("REGIESTCALLBACK"), result);
    }

    public void setUserCertProperty(Context context, WebView webView, Object result) {
        callBack(webView, SignetConfig.getSignetConfigInfo("REQCERTCALLBACK"), result);
    }

    private void callBack(final WebView webView, final String function, Object result) {
        // The result must be a SignetResult or the cast throws. A null value becomes the text
        // "null". Backslashes are doubled before single quotes are escaped so the value stays one
        // quoted JavaScript literal: it's becomes 'it\'s'.
        final String value = String.valueOf(((SignetResult) result).getProcessRetVal()).replace("\\", "\\\\").replace("'", "\\'");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Posting keeps the loadUrl call on the view's own thread, whatever thread the
                // result came from.
                webView.loadUrl("javascript:" + function + "('" + value + "')");
            }
        });
    }
}
