/*
 * Base activity for remote web pages. onCreate lays out the view, configures the WebView's
 * settings, user agent and clients, then calls the subclass's loadContent, and records the
 * activity in a shared stack capped at five pages. WebClient decides what happens to each
 * navigation: video links, login-required pharmacy links, share and image-preview requests, deep
 * links and plain http links go to other activities or back into the same WebView. After every
 * page load it injects script for image preview, share data and the HKJSBridge object. ShareBridge
 * is exposed to page script as "shares": setShare stores share data that a later share_page
 * navigation shows in SharePopupWindow.
 */
package com.hk515.jybdoctor.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.sharesdk.framework.ShareSDK;

import com.hk515.jsbridge.JSBridge;
import com.hk515.jsbridge.callBack.TitleCallBack;
import com.hk515.jsbridge.webView.JSBridgeWebChromeClient;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.ShareHelper;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.gallery.ImagePagerActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.jsbridge.HKBridgeFun;
import com.hk515.jybdoctor.common.jsbridge.JsBridgeReceiver;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.discover.DeepLinkHelper;
import com.hk515.jybdoctor.discover.documents.DiscoverVideoActivity;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.tools.web_pharmacy.PharmacyWebActivity;
import com.hk515.jybdoctor.views.SharePopupWindow;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseWebActivity extends BaseActivity {

    /**
     * Appended to the WebView user agent in initWebView, after userAgentVersion, so page script
     * can read both from the agent string.
     */
    public static String jsBridgeAgentTag = ";support_js_bridge com.hk515.joybaodr";
    /**
     * Computed once when the class loads, from the app's version code; the leading space separates
     * it from the default agent string.
     */
    public static String userAgentVersion = " joybaodr_version_" + com.hk515.util.AppUtils.getVersionCode();
    /**
     * Static and shared by every web activity in the process: onCreate appends each new instance
     * and onDestroy removes it, so the list holds live pages oldest first.
     */
    public static LinkedList<BaseWebActivity> activityStack = new LinkedList<>();

    protected WebView webView;
    protected ProgressBar progressBar;
    protected View backButton;
    protected ShareBridge shareBridge;
    protected ChromeClient chromeClient;

    protected View shareView;

    /**
     * 用于提供进度条淡出动画
     */
    private ObjectAnimator fadeAnimator;
    private JsBridgeReceiver jsBridgeReceiver;
    /**
     * When true, the back key no longer steps through WebView history. It is set from the
     * EXTRA_IS_BACK_PRESS_FINISH intent extra, or from the isBackPressFinish parameter of a
     * selfWindow link.
     */
    private boolean backPressFinish = false;
    /**
     * Decides how shouldOverrideUrlLoading treats links that no earlier rule consumed. True opens
     * "http:" links in a new CommonWebActivity, or in place when the link has selfWindow=1. False
     * loads any URL in this WebView.
     */
    public boolean openInNewPage = true;
    /**
     * Subclasses set this to stop page titles from replacing the top bar title.
     */
    protected boolean titleLocked = false;
    /**
     * Created on the first share and reused afterwards, with only its share info swapped.
     */
    private SharePopupWindow shareDialog = null;
    protected WebClient pageClient = new WebClient();
    /**
     * Turns on discover behavior: share info gets the discover item's id and types, shareView
     * joins the popup's mask views, and load errors no longer show the failure state.
     */
    protected boolean discoverMode = false;
    /**
     * Copied into ShareInfo in discover mode; image-preview clicks open the pager only when it is
     * 1 or 2.
     */
    protected int shareType = 0;
    public DiscoverInfo discoverInfo = null;
    protected int shareDataType = -1;

    /**
     * Carries the delayed ReloadTask posted after an http link is opened. Its queue is cleared on
     * load errors and in onDestroy, where the field is then set to null.
     */
    private Handler reloadHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);


        topBar.setCloseIcon(R.drawable.icon_web_destory);
        // initWebView must run before loadContent, so the subclass receives a WebView whose
        // clients and settings are already in place.
        initWebView();

        loadContent(webView);
        // Only created here; onStart registers it and onStop unregisters it.
        jsBridgeReceiver = new JsBridgeReceiver();

        // 最多保留5个网页页面，超出时关闭最早打开的
        if (activityStack.size() >= 5) {
            activityStack.get(0).finish();
            activityStack.removeFirst();
        }
        activityStack.add(this);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means these three broadcasts reach
        // the page only between those two callbacks.
        LocalBroadcastUtils.register(jsBridgeReceiver, new String[]{"ACTION_JS_SHARE", "ACTION_JS_SHARE_CALLBACK", "ACTION_JS_PAY_CALLBACK"});
    }

    /**
     * Subclasses load their page here; onCreate calls it once, after the WebView is configured.
     */
    protected abstract void loadContent(WebView wv);

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_web);
        backButton = findViewById(R.id.back);

        chromeClient = new ChromeClient(progressBar, null);
        // Read before any page loads, so the back-key rule holds from the first page.
        if (getIntent().getBooleanExtra("EXTRA_IS_BACK_PRESS_FINISH", false)) {
            setBackPressFinish(true);
        }
        shareBridge = new ShareBridge();
        // 非正式环境开启WebView调试
        if (AppConfig.environment != 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        android.webkit.WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // Page script reaches ShareBridge as window.shares; onPageFinished calls its setShare
        // through this name.
        webView.addJavascriptInterface(shareBridge, "shares");

        // 支持缩放
        ws.setSupportZoom(true);
        webView.setVerticalScrollbarOverlay(true);
        // 自适应屏幕
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // The result is the default agent followed by userAgentVersion and then jsBridgeAgentTag.
        ws.setUserAgentString(ws.getUserAgentString() + userAgentVersion + jsBridgeAgentTag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setAppCachePath(MApplication.getContext().getCacheDir().getAbsolutePath());
        ws.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File access stays on for file URLs themselves, but script in a file page cannot read
            // other file URLs or any cross-origin URL.
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
        }
        // Removes any interfaces registered under these names, so page script cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Registers HKBridgeFun with JSBridge under that name; the injected HKJSBridge.call builds
        // its request URIs from a class name, a method name and parameters.
        JSBridge.register("HKBridgeFun", HKBridgeFun.class);
        // The fade takes the progress bar from fully opaque to transparent in 150 ms, with
        // fadeListener attached to its events.
        fadeAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0f).setDuration(150);
        fadeAnimator.addListener(fadeListener);
        // A maximum of 100 matches the WebView's load progress, which runs from 0 to 100.
        progressBar.setMax(100);
        new ChromeClient(progressBar, null);
        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(chromeClient);

    }

    /**
     * Adds a title rule to the bridge chrome client: each page title goes to the top bar unless
     * titleLocked is set, and an empty title falls back to the EXTRA_TITLE intent extra.
     */
    private class ChromeClient extends JSBridgeWebChromeClient {

        public ChromeClient(ProgressBar progressBar, TitleCallBack titleCallBack) {
            super(progressBar, titleCallBack);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String extTitle = getIntent().getStringExtra("EXTRA_TITLE");
            if (!titleLocked) {
                topBar.setTitle(
                        StringUtils2.isEmpty(title)
                                ? extTitle
                                : title);
            }
        }
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so this listener
     * already exists when initWebView attaches it.
     */
    private Animator.AnimatorListener fadeListener = new HideViewAnimatorListener(this);

    /**
     * Subclasses return true to load every non-empty URL in this WebView, skipping all the routing
     * rules in shouldOverrideUrlLoading.
     */
    protected boolean isLoadInPlace() {
        return false;
    }

    protected void onInPlaceLoad() {
    }

    /**
     * Last fallback in shouldOverrideUrlLoading. It is reached only when openInNewPage is true, no
     * deep link matched, and the URL does not start with "http:", for example an https link. Its
     * return value becomes the override result, so false lets the WebView load the URL itself.
     */
    protected boolean handleUrlOverride(WebView view, String url) {
        return false;
    }

    /**
     * Called first in onPageStarted, before network images are blocked.
     */
    protected void onPageStartHook(WebView view) {
    }

    /**
     * Called first in onPageFinished, before any script is injected.
     */
    protected void onPageEndHook(WebView view) {
    }

    class WebClient extends WebViewClient {
        final BaseWebActivity activity = BaseWebActivity.this;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            onPageStartHook(view);
            // Network images stay blocked from page start until onPageFinished lifts the block
            // after injecting its scripts.
            view.getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageEndHook(view);

            // Defines getImgUrls and showImagePreview in the page. Every img whose parent is not
            // an A element and which has no onclick gets a click handler and is collected in
            // imgSrcs. A click navigates to the custom-scheme imagePreview URL, carrying JSON with
            // the clicked url, its index in imgSrcs (0 if not found) and all urls joined by
            // commas.
            view.loadUrl("javascript:var imgSrcs = new Array();function getImgUrls(){var nodeList=document.getElementsByTagName(\"img\");for(var i=0;i<nodeList.length;i++){if(nodeList[i].parentNode.nodeName!=\"A\"&&" +
                    "nodeList[i].onclick==null){var imgSrc=nodeList[i].src;nodeList[i].setAttribute(\"onClick\",\"showImagePreview('\"+imgSrc+\"')\"" +
                    ");imgSrcs.push(nodeList[i].src);}}}" +
                    "function showImagePreview(url) {var idx=0;for(var i=0;i<imgSrcs.length;i++){if(imgSrcs[i]==url){idx=i;break;}}var jsonData=" +
                    "\"{\\\"url\\\":\\\"\"+url+\"\\\",\\\"index\\\":\"+idx+\",\\\"urls\\\":\\\"\" + imgSrcs+\"\\\"}\";" +
                    "window.location.href=\"hkhealer://platformapi/imagePreview?imageUrls=\"+jsonData;}");
            // Runs the collection once, over the images present when the page finished.
            view.loadUrl("javascript:getImgUrls()");



            // Reads share fields from the page's own shareContentModel() and passes them to
            // ShareBridge.setShare. If the page lacks that function, the script stops and setShare
            // is not called.
            view.loadUrl("javascript:window.shares.setShare(shareContentModel().img_url,shareContentModel().link,shareContentModel().desc,shareContentModel().title)");
            /**
             * 注入 HKJSBridge
             */
            view.loadUrl("javascript:(function(f){var d=Object.prototype.hasOwnProperty;var a=f.HKJSBridge||(f.HKJSBridge={});var c=" +
                    "\"HKJSBridge\";var e={callbacks:{},call:function(j,m,k,l){console.log(j+\" \"+m+\" \"+k+\" \"+l);if(!j){" +
                    "alert(c+\": 类名不能为空！\");return}if(!m){alert(c+\": 调用方法名不能为空！\");return}if(!k){alert(c+\": json参数不能为空！\");" +
                    "return}var i=\"\";if(l){var h=g.getPort();this.callbacks[h]=l;i=g.getUri(j,m,k,h)}else{i=g.getUri2(j,m,k)}" +
                    "console.log(i);window.prompt(i,\"\")},onFinish:function(h,j){var i=this.callbacks[h];i&&i(j);delete this.callbacks[h]}," +
                    "};var g={getPort:function(){return Math.floor(Math.random()*(1<<30))},getUri:function(j,l,k,h){k=this.getParam(k);var i=c+" +
                    "\"://\"+j+\":\"+h+\"/\"+l+\"?\"+k;return i},getUri2:function(i,k,j){j=this.getParam(j);var h=c+\"://\"+i+\"/\"+k+\"?\"+j;return h}," +
                    "getParam:function(h){if(h&&typeof h===\"object\"){return JSON.stringify(h)}else{return h||\"\"}}};for(var b in " +
                    "e){if(!d.call(a,b)){a[b]=e[b]}}})(window);");

            // Lifting the block here lets the images held back since onPageStarted load now.
            view.getSettings().setBlockNetworkImage(false);
        }

        /**
         * Routes each URL in a fixed order; returning true means the WebView does not load it
         * itself. An empty URL returns false. With isLoadInPlace, everything loads here. Otherwise
         * video links, login-required pharmacy links, share_page, imagePreview and deep links are
         * each handled and end the chain; openInNewPage decides the rest.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            if (!StringUtils2.isEmpty(url)) {
                if (isLoadInPlace()) {
                    view.loadUrl(url);
                    onInPlaceLoad();
                } else {
                    Uri uri = Uri.parse(url);
                    // A link counts as video when hk-healer-video is present with any value other
                    // than false or 0, or when ".mp4" appears anywhere in the URL, e.g.
                    // ".../clip.mp4?x=1".
                    if (uri.getBooleanQueryParameter("hk-healer-video", false) || StringUtils2.contains(url, ".mp4")) {
                        Intent intent = new Intent(BaseWebActivity.this, DiscoverVideoActivity.class);
                        intent.putExtra("DISCOVER_VIDEO_URL", url);
                        startActivity(intent);
                        return result;
                    }
                    // Needs all three: the hk-healer-need-login flag, a logged-in session, and the
                    // pharmacy host string anywhere in the URL. Otherwise the URL falls through to
                    // the later rules.
                    if (uri.getBooleanQueryParameter("hk-healer-need-login", false) && UserSession.getInstance().isLogin() && StringUtils2.contains(url, "http://drugs.hk515.com")) {
                        Intent intent = new Intent(BaseWebActivity.this, PharmacyWebActivity.class);
                        intent.putExtra("EXTRA_DATA", url + "&uid=");
                        startActivity(intent);
                        return result;
                    }

                    // Any path containing share_page is consumed here, whether or not share data
                    // was stored.
                    if (StringUtils2.contains(uri.getPath(), "share_page")) {
                        shareBridge.sendJsShare();
                        return result;
                    }
                    //          图片预览
                    if (StringUtils2.contains(uri.getPath(), "imagePreview")) {
                        // The preview path is always consumed. The pager opens only when shareType
                        // is 1 or 2 and the imageUrls JSON is present and parses; otherwise the
                        // click does nothing.
                        if (shareType == 1 || shareType == 2) {
                            String data = uri.getQueryParameter("imageUrls");
                            try {
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObject = new JSONObject(data);
                                    String url2 = jsonObject.optString("url");
                                    int index = jsonObject.optInt("index");
                                    String urls = jsonObject.optString("urls");
                                    // Splitting on commas undoes the join done by the injected
                                    // script, e.g. "a.jpg,b.jpg" becomes two entries.
                                    String[] urlString = urls.split(",");
                                    // Copied into an ArrayList because putStringArrayListExtra
                                    // needs that type, and Arrays.asList returns a fixed-size list
                                    // of another class.
                                    List<String> urlList = new ArrayList<>(Arrays.asList(urlString));
                                    Intent intent = new Intent(BaseWebActivity.this, ImagePagerActivity.class);
                                    intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urlList); //传递参数
                                    intent.putExtra("image_index", index);
                                    startActivity(intent);
                                    return result;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return result;
                    }

                    // handleJump is passed only the activity, so the URI is stored on
                    // DeepLinkHelper first; a true result ends routing.
                    DeepLinkHelper.pendingUri = uri;
                    if (DeepLinkHelper.handleJump(BaseWebActivity.this)) {
                        return result;
                    }
                    // Only URLs beginning with "http:" qualify. selfWindow=1 loads the link here
                    // with login parameters appended and takes isBackPressFinish from the link;
                    // any other value opens a new CommonWebActivity.
                    if (openInNewPage && url.startsWith("http:")) {
                        if ("1".equals(uri.getQueryParameter("selfWindow"))) {
                            view.loadUrl(AppUtils.appendLoginParams(url));
                            setBackPressFinish(uri.getBooleanQueryParameter("isBackPressFinish", false));
                        } else {
                            Intent intent = new Intent(BaseWebActivity.this, CommonWebActivity.class);
                            intent.putExtra("EXTRA_DATA", url);
                            startActivity(intent);
                        }

                        // In both branches a ReloadTask for this client is posted one second
                        // later; onReceivedError and onDestroy drop it if it has not yet run.
                        reloadHandler.postDelayed(new ReloadTask(WebClient.this), 1000);
                    } else if (!openInNewPage) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // On Lollipop and later, mixed content is allowed in this mode before
                            // the URL loads in place.
                            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        }
                        view.loadUrl(url);
                    } else {
                        result = handleUrlOverride(view, url);

                    }
                }
            } else {
                // An empty URL returns false, leaving the load to the WebView.
                result = false;
            }
            return result;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!discoverMode && reloadHandler != null) {
                reloadHandler.removeCallbacksAndMessages(null);
                HttpUtils.showFailureState(BaseWebActivity.this, new OpenInSelfWindowClickListener(WebClient.this, view, failingUrl));
            }
        }
    }

    protected void setBackPressFinish(boolean isBackPressFinish) {
        this.backPressFinish = isBackPressFinish;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history while there is history and backPressFinish is false;
        // otherwise the key goes to the base activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()
                && !backPressFinish) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exposed to page script as window.shares. Like any JavascriptInterface method, setShare runs
     * on a WebView background thread rather than the UI thread; sendJsShare is called from
     * shouldOverrideUrlLoading.
     */
    public class ShareBridge {

        /**
         * Latest share data from the page, replaced on every setShare and kept across page loads
         * in this activity.
         */
        private ShareInfo shareInfo;

        @JavascriptInterface
        public void setShare(String imgUrl, String linkUrl, String content, String title) {
            shareInfo = new ShareInfo();
            shareInfo.setContent(content);
            shareInfo.setTitle(title);
            shareInfo.setLinkUrl(linkUrl);
            // The page's link is used as both the link URL and the share URL.
            shareInfo.setShareUrl(linkUrl);
            shareInfo.setImgUrl(imgUrl);
            // Discover pages also carry the discover item's id and the two share types.
            if (discoverMode && discoverInfo != null) {
                shareInfo.setId(discoverInfo.getId());
                shareInfo.setType(shareType);
                shareInfo.setShareDataType(shareDataType);
            }
            LogUtils.error("share:" + shareInfo.toString());
        }

        /**
         * Does nothing until setShare has run at least once, so a share_page click on such a page
         * shows no popup.
         */
        public void sendJsShare() {
            if (shareInfo != null) {
                showShareDialog(shareInfo);
            }
        }

    }

    /**
     * Resets ShareHelper.jsBridgeCallback to null before each share, hides the keyboard, and shows
     * the popup at the bottom of the window. The back button, plus shareView in discover mode,
     * serve as mask views. A null shareInfo only shows the share-failed toast.
     */
    public void showShareDialog(ShareInfo shareInfo) {
        ShareHelper.jsBridgeCallback = null;
        if (shareInfo != null) {
            KeyboardUtils.hideKeyboard(this);
            if (shareDialog == null) {
                shareDialog = new SharePopupWindow(this, shareInfo);
            } else {
                shareDialog.setShareInfo(shareInfo);
            }

            if (discoverMode) {
                shareDialog.setMaskViews(new View[]{shareView, backButton});
            } else {
                shareDialog.setMaskViews(new View[]{backButton});
            }
            shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        } else {
            ToastUtils.showTextRes(R.string.share_fail);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastUtils.unregister(jsBridgeReceiver);
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        if (webView != null) {
            // Loading a blank page before destroy stops the current page first.
            webView.loadUrl("about:blank");
            webView.destroy();
        }
        // Emptying the queue keeps a pending ReloadTask from running after the activity is gone.
        reloadHandler.removeCallbacksAndMessages(null);
        reloadHandler = null;
        if(activityStack.contains(this)){

        }
        // Removes this page from the stack, unless a newer page already evicted it in onCreate.
        activityStack.remove(this);
        super.onDestroy();
    }

}
