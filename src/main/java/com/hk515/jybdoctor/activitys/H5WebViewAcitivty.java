/*
 * Activity hosting an HKWebView that shows the page named in EXTRA_DATA, with a title bar, back
 * button and optional share icon. onCreate sets the layout before super.onCreate. initViews then
 * reads the intent, lets subclasses inspect it, appends an h5RunTime timestamp, writes app and
 * login cookies for the page's host and port, and adds the web view to its container. When the
 * static callback is set, the next onResume calls it with params, clears it and resets params.
 * Subclasses customize behavior through the empty hooks and by overriding loadParams,
 * createTitleCallBack and createUrlCallBack.
 */
package com.hk515.jybdoctor.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.base.utils.DeviceUtils;
import com.hk515.jsbridge.JSBridge;
import com.hk515.jsbridge.callBack.JSBridgeCallback;
import com.hk515.jsbridge.callBack.OverideUrlCallBack;
import com.hk515.jsbridge.callBack.TitleCallBack;
import com.hk515.jsbridge.webView.HKWebView;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.jsbridge.HKBridgeFun;
import com.hk515.jybdoctor.common.jsbridge.JsBridgeReceiver;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.ErrorJsonFactory;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.StringUtils2;

import java.util.HashMap;

import org.json.JSONObject;

public class H5WebViewAcitivty extends BaseActivity implements View.OnClickListener {
    protected String url = "";
    private LinearLayout titleBar;
    private ImageButton backButton;
    TextView titleText;
    protected HKWebView webView;

    private LinearLayout webContainer;
    /**
     * Static, so one slot is shared by every instance; onCreate and onDestroy clear it, and
     * onResume consumes it.
     */
    public static JSBridgeCallback callback;
    /**
     * Same values as BaseWebActivity's user-agent suffix, combined in initViews as userAgent +
     * jsBridgeTag.
     */
    public static String jsBridgeTag = ";support_js_bridge com.hk515.joybaodr";
    public static String userAgent = " joybaodr_version_" + com.hk515.util.AppUtils.getVersionCode();

    /**
     * Payload handed to the callback; loadParams sets it to the error response, and subclasses can
     * override loadParams to change it.
     */
    protected JSONObject params;
    /**
     * Subclasses set this to false to stop onResume from firing the callback.
     */
    protected boolean runCallbackOnResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clearing first means a callback set before this activity existed never fires on its
        // first onResume.
        callback = null;
        // The layout is already in place when super.onCreate runs.
        setContentView(R.layout.activity_h5_web_view);
        super.onCreate(savedInstanceState);
        loadParams();
        initViews();
    }

    private RelativeLayout shareLayout;
    private ImageView shareImage;
    private JsBridgeReceiver jsBridgeReceiver;

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastUtils.register(jsBridgeReceiver, new String[]{"ACTION_JS_SHARE", "ACTION_JS_SHARE_CALLBACK", "ACTION_JS_PAY_CALLBACK"});
    }


    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastUtils.unregister(jsBridgeReceiver);
    }

    protected void onShareClick() {
    }

    protected void onShareIconIntent(Intent intent) {

    }

    protected void onPageUrl(WebView view, String url) {

    }

    protected void onIntentParsed(Intent intent) {

    }

    protected void loadParams() {
        params = ErrorJsonFactory.errorResponse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires once per set: the callback receives params, is cleared, and params is rebuilt, so
        // the next callback starts from the error response again.
        if (callback != null && runCallbackOnResume) {
            callback.callBack(params);
            callback = null;
            loadParams();
        }
    }

    protected void initViews() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        titleText = (TextView) findViewById(R.id.textTitle);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share_layout);
        shareImage = (ImageView) findViewById(R.id.image_share);
        Intent intent = getIntent();
        url = intent.getStringExtra("EXTRA_DATA");
        // Subclasses see the intent after url is read, so they can replace url; whatever they set
        // still goes through the null check, trim and timestamp.
        onIntentParsed(intent);
        handleShareExtra(intent);
        url = url == null ? "" : url.trim();
        url = appendTimestamp(url);
        // Cookies are written before the web view is built and the page loaded, using the
        // timestamped url.
        syncCookies();

        JSBridge.register("HKBridgeFun", HKBridgeFun.class);
        // Built with the title and URL-override callbacks from the overridable factory methods.
        webView = new HKWebView(this, createTitleCallBack(),
                createUrlCallBack());
        String agent = userAgent + jsBridgeTag;
        webView.setUserAgent(agent);

        webContainer = (LinearLayout) findViewById(R.id.llContainer);
        titleBar = (LinearLayout) findViewById(R.id.llTitle);
        jsBridgeReceiver = new JsBridgeReceiver();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webContainer.addView(webView);
        webView.loadUrl(url);
        backButton = (ImageButton) findViewById(R.id.ibBack);
        backButton.setOnClickListener(new BackPressClickListener(this));
        shareImage.setOnClickListener(this);
    }

    private String appendTimestamp(String url) {
        if (url == null || url.isEmpty())
            return "";

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (url.indexOf('&') > 0 || url.indexOf('?') > 0) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("h5RunTime").append("=").append(System.currentTimeMillis());
        return sb.toString();
    }

    public TitleCallBack createTitleCallBack() {
        return new TitleUpdateCallBack(this);
    }

    public OverideUrlCallBack createUrlCallBack() {
        return new UrlOverrideCallBack(this);
    }

    protected void syncCookies() {
        Uri uri = Uri.parse(url);
        String domain = uri.getHost() + ":"
                + Integer.toString(uri.getPort());
        HashMap<String, String> cookies = new HashMap<>();
        User u = UserSession.getInstance().getUser();
        // token and userphone are added only for a user with a non-empty login token; every other
        // cookie is always sent.
        if (u != null && !StringUtils2.isEmpty(u.loginToken)) {
            cookies.put("token", u.loginToken);
            cookies.put("userphone", u.mobilePhone);
        }
        cookies.put("apiVer", "0");
        cookies.put("IDFA", "0");

        cookies.put("appType", "5");
        cookies.put("appVer", String.valueOf(com.hk515.util.AppUtils.getVersionCode()));
        cookies.put("appSrc", "" + AppUtils.getUmengValue());
        cookies.put("cType", "1");
        cookies.put("osUUID", DeviceUtils.getUuid(this));
        cookies.put("osVer", "" + Build.VERSION.SDK);
        HKWebView.setCookie(this, domain, cookies);
    }

    /**
     * Changes visibility only when it differs; hiding uses GONE, so the layout takes no space.
     */
    private void setShareVisible(boolean visible) {
        if (visible) {
            if (shareLayout.getVisibility() != View.VISIBLE) {
                shareLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (shareLayout.getVisibility() == View.VISIBLE) {
                shareLayout.setVisibility(View.GONE);
            }
        }
    }

    private void handleShareExtra(Intent intent) {
        // onShareIconIntent runs only when this extra makes the icon visible.
        boolean useShareIcon = intent.getBooleanExtra("showSharIcon", false);
        setShareVisible(useShareIcon);
        if (useShareIcon) {
            onShareIconIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is taken out of its container before destroy, and the static callback
            // is dropped afterwards so it cannot fire later.
            webContainer.removeAllViews();
            webView.destroy();
            webView = null;
        }
        callback = null;
    }

    @Override
    public void onBackPressed() {
        // showWebView is called before each history step; with no history left, the activity
        // finishes.
        if (webView.canGoBack()) {
            webView.showWebView();
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
                onShareClick();
                break;
        }
    }
}
