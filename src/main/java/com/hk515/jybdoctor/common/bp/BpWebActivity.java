/*
 * Loads a web page into the inherited web view, preferring an address passed in the launch intent
 * and otherwise the tool address held by HomeInfoManager. When that home data has not been loaded
 * yet, it is fetched first. Each address goes through loadUrlWithToken, which appends the
 * logged-in user's id and token. When no address can be found, the page shows a toast and
 * finishes.
 */
package com.hk515.jybdoctor.common.bp;

import android.webkit.WebView;

import com.hk515.jybdoctor.activitys.BaseWebActivity;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

public class BpWebActivity extends BaseWebActivity {

    @Override
    protected void loadContent(WebView webView) {
        String URL_WEBHOME = getIntent().getStringExtra("EXTRA_DATA");
        if (StringUtils2.isEmpty(URL_WEBHOME)) {
            // While dataLoaded is false, bpToolUrl may not be filled yet, so a refresh runs and
            // BpLoginCallback later resumes with loadFallbackUrl or closes the page.
            if (HomeInfoManager.dataLoaded) {
                loadFallbackUrl(webView);
            } else {
                HttpUtils.showLoading(this);
                BpLoginCallback callback = new BpLoginCallback(this, webView);
                HomeInfoManager.refresh(this, callback);
            }
        } else {
            loadUrlWithToken(webView, URL_WEBHOME);
        }
    }

    /**
     * 数据加载后调用，没有地址时关闭页面
     */
    final void loadFallbackUrl(WebView webView) {
        if (!StringUtils2.isEmpty(HomeInfoManager.bpToolUrl)) {
            loadUrlWithToken(webView, HomeInfoManager.bpToolUrl);
        } else {
            initWebView();
        }
    }

    /**
     * 提示没有找到地址，并关闭页面
     */
    final void initWebView() {
        ToastUtils.show("抱歉，没有找到地址");
        finish();
    }

    private void loadUrlWithToken(WebView webView, String url) {
        String token = UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().loginToken : "";
        webView.loadUrl(appendUserParams(url, token));
    }

    private String appendUserParams(String originalUrl, String loginToken) {
        String hkId, newUrl = originalUrl;
        if (!StringUtils2.isEmpty(originalUrl) && UserSession.getInstance().isLogin()) {
            hkId = UserSession.getInstance().getUser().hkId;
            newUrl = originalUrl + (StringUtils2.contains(originalUrl, "?") ? "&" : "?") + "hkuid=" + hkId + "&selfWindow=1";
            if (!StringUtils2.isEmpty(loginToken)) {
                newUrl += "&token=" + loginToken;
            }
        }
        return newUrl;
    }

}
