/*
 * Hosts a full-screen web page that drives certificate operations. The page calls native code
 * through a JavaScript bridge named "android", the presenter does the work, and results return
 * through onJsResult as a call to the page's callback function. onCreate must bind the presenter
 * before setting up the web view, because the bridge is built from it. The start page comes from
 * the "indexpage" intent extra. Registration and user-recovery results from the SDK also pass
 * through the presenter, and a load failure covers the page with an error overlay that offers
 * retry and back actions.
 */
package cn.org.bjca.sdk.core.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.sdk.core.R;
import cn.org.bjca.sdk.core.activity.js.JSInterface;
import cn.org.bjca.sdk.core.activity.presenter.CertPresenter;
import cn.org.bjca.sdk.core.activity.view.JsResultListener;
import cn.org.bjca.sdk.core.activity.view.LoadWebView;
import cn.org.bjca.sdk.core.entity.JsResultEntity;
import cn.org.bjca.sdk.core.util.DialogHelper;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import com.google.gson.Gson;

@SuppressLint("SetJavaScriptEnabled")
public class CertMainActivity extends BaseActivity implements View.OnClickListener, JsResultListener {
    private FrameLayout rootLayout;
    private TextView errorBackView;
    /**
     * Static, so every instance shares one view: each onCreate replaces it, and onDestroy nulls it
     * only while it still holds that instance's own view.
     */
    static LoadWebView webView;
    /**
     * This instance's own view, kept so that onDestroy tears down what it created even after a
     * later instance has replaced the static webView.
     */
    private LoadWebView ownWebView;
    private Button errorView;
    private CertPresenter<JsResultListener> dispatcher;

    /**
     * Index of the start page passed to DoctorUrl. initWebView reads it from the intent before
     * setupWebView uses it.
     */
    private int indexPage =0;
    /**
     * The most recently inflated error overlay. It is null until the first load error and is
     * hidden again whenever a new page starts.
     */
    View error =null;

    /**
     * Pages whose URL starts with this value are left out of the history tracking in
     * onPageFinished.
     */
    String blankUrl = "about:blank";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before any content is set, as Android requires.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        createRootLayout();
        setContentView(rootLayout);

        // The presenter is created and bound to this listener here because setupWebView passes it
        // into the JavaScript bridge.
        dispatcher = new CertPresenter<JsResultListener>(this);
        dispatcher.attachView(this);

        WSecurityEnginePackage.init(this);
        initWebView();
        setupWebView();

    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Only a view tagged "100" triggers a reload; any other tag, or no tag, is ignored.
        if (tag != null && tag.equals("100")) {// 重新加载
            reloadWebView();
        }
    }

    private FrameLayout createRootLayout() {


        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(0xFFF5F5F5);
        ViewGroup.LayoutParams flP = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(flP);

        return rootLayout;
    }

    
    private void initWebView() {
        // 添加webView
        webView = new LoadWebView(this);
        ownWebView = webView;
        LinearLayout.LayoutParams wP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(webView, wP);

        indexPage = this.getIntent().getIntExtra("indexpage", 0);
    }

    /**
     * webview设置
     */
    @SuppressLint("JavascriptInterface")
    public void setupWebView() {

        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Caching is off, so each load goes to the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setAppCacheEnabled(false);
            settings.setSupportZoom(false);
            final JSInterface jsInterface = new JSInterface(this, dispatcher);
            // The bridge is registered before the first load so that the start page can reach it.
            webView.addJavascriptInterface(jsInterface, "android");

            String url = DoctorUrl.getInstance(this).getIndexPage(indexPage);

            webView.loadUrl(url);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The bridge stays exposed only to pages on the base URL's scheme, host and
                    // port. It is removed before any other page loads.
                    if (isBaseUrlPage(url)) {
                        view.addJavascriptInterface(jsInterface, "android");
                    } else {
                        view.removeJavascriptInterface("android");
                    }
                    view.loadUrl(url);
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Each new page clears the old content, shows the web view and hides any
                    // leftover error overlay. It then shows a progress dialog that onPageFinished
                    // dismisses.
                    webView.clearView();
                    webView.setVisibility(View.VISIBLE);
                    if (error != null) {
                        error.setVisibility(View.GONE);
                    }
                    DialogHelper.showProgress(CertMainActivity.this, "加载中...");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    DialogHelper.dismissProgress();
                    if (!url.startsWith(blankUrl)) {
                        webView.checkBack(url);
                        webView.addUrlList(url);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // On error the web view is hidden and a new overlay is added on top.
                    // onPageStarted makes the web view visible again on the next load.
                    webView.setVisibility(View.GONE);
                    showErrorView();
                }

            });
        }
    }

    /**
     * Matches scheme and host ignoring case, and port exactly. An absent port reads as -1, so a
     * base with no port does not match a target that spells out port 443. Empty input, or a base
     * without a scheme or host, gives false.
     */
    private boolean isBaseUrlPage(String url) {
        String baseUrl = DoctorUrl.getInstance(this).getBaseUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Uri base = Uri.parse(baseUrl);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getHost() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    final void showErrorView() {
        // The overlay goes into the web view's parent, the root FrameLayout, on top of the hidden
        // web view. Each call inflates and adds a fresh overlay.
        FrameLayout fml = (FrameLayout) webView.getParent();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        error = inflater.inflate(R.layout.webview_ywq_error, null);
        error.setBackgroundColor(0xFFF5F5F5);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        errorView = (Button) error.findViewById(R.id.btn_retry);
        errorBackView = (TextView) error.findViewById(R.id.tv_error_back);
        // Retry reloads the page, and its onPageStarted then hides this overlay. The back text
        // finishes the activity.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        errorBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fml.addView(error, flp);

    }

    /**
     * Js 回调.
     */
    @Override
    public void onJsResult(JsResultEntity resultEntity) {
        // The entity is serialized with Gson and passed to the page's global callback function
        // through a javascript: URL. The load is posted to the UI thread, where WebView calls must
        // run, and is skipped once onDestroy has cleared the static view.
        Gson gson = new Gson();
        final String jsObject = gson.toJson(resultEntity);
        final String jsonCallback = "javascript:callback(" + jsObject + ")";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl(jsonCallback);
                }
            }
        });

    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onResume() {
        // Portrait is forced on every resume, before super.onResume runs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void regiestCallBack(ResultEntity entity) {
        JsResultEntity resultEntity = new JsResultEntity();
        // The SDK result goes to the presenter with code 101; findBackUserCallBack sends its
        // result down the same path with 102.
        dispatcher.bindCertificate(resultEntity, entity, 101);
    }

    @Override
    public void findBackUserCallBack(ResultEntity entity) {
        JsResultEntity resultEntity = new JsResultEntity();
        dispatcher.bindCertificate(resultEntity, entity, 102);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back inside the base site goes back one history step unless the start page is showing.
        // On the start page, or on a page outside the base site, the default Back handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView == null)
                    break;
                String url = webView.getUrl();

                String baseUrl = DoctorUrl.getInstance(this).getBaseUrl();
                if (!url.contains(baseUrl)) {
                    return super.onKeyDown(keyCode,event);
                }

                String indexPage = DoctorUrl.getInstance(this).getIndexPage(this.indexPage);

                if (!TextUtils.equals(url, indexPage)) {
                    webView.goBack();
                    return true;
                }
                break;
            default:
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.dismissProgress();
        // The view is detached before destroy. Clearing the static field, when it still holds this
        // instance's view, also makes later onJsResult deliveries no-ops.
        rootLayout.removeView(ownWebView);
        ownWebView.destroy();
        if (webView == ownWebView) {
            webView = null;
        }
        // The presenter is released last, after the web view is gone.
        dispatcher.release();
    }
}
