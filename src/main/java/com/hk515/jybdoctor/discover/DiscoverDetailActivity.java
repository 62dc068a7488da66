/*
 * Shows the detail page of a discover item (news, medical case, event or questionnaire) in a
 * WebView, with a comment list below it. initWebView turns the ACTIVITY_TYPE extra into an API
 * path, share type, page code and title, then builds the views and loads the content. That content
 * is either the H5 of a DiscoverInfo passed in the intent, wrapped in an HTML page, or a detail
 * request whose result, like comment pages, arrives on detailHandler. Page-start hooks wire the
 * share and back actions and, while no comment adapter exists, the comment area. The user's
 * doctorStatus decides what tapping the comment box does, and reply drafts are kept per target
 * comment id.
 */
package com.hk515.jybdoctor.discover;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseWebActivity;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.ReportHelper;
import com.hk515.jybdoctor.common.gallery.ImagePagerActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.CommentInfo;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.views.AllShowListView;
import com.hk515.jybdoctor.views.SharePopupWindow;
import com.hk515.jybdoctor.views.WebScorllView;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.NetworkUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 发现详情加载类
 */
 @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class DiscoverDetailActivity extends BaseWebActivity {

    // Any URL that contains this string opens the image gallery in handleUrlOverride instead of a
    // new web page.
    final private String albumUrl = "healer://illnesscase/album";
    WebView webView2;
    // Set up like webView2, with the same clients and "shares" bridge; the back key only consults
    // it once webView2 can no longer go back.
    WebView secondWebView;
    AllShowListView commentList;
    EditText commentEdit;
    TextView messageText;
    private ProgressBar progressBar2;
    private SharePopupWindow menuDialog = null;
    private WebScorllView scrollView;

    View commentView;
    private View footerView;
    private View clickLoadingView;
    private View loadingView;
    private View sendView;
    private View headerView;

    private String itemId;

    // True when the intent carried no DiscoverInfo, so showLocalContent fetches the detail by
    // itemId instead of rendering passed-in H5.
    boolean isIntentRequest;

    // Holds only the "回复@name :" part, without draft text; setReplyTarget strips it before saving
    // a draft.
    String replyPrefix = "";//输入框回复内容前缀  回复@及名字：
    String replyCommentId = "";//选择回复的目标评论id

    private String apiPath = "";
    // Page number sent by loadComments; starts at the first page.
    int commentPage = 1;
    int sentCommentCount = 0;
    int activityType;
    // Set by applyAuthStatus; onResume re-applies the auth status while it is true, so a doctor
    // returning from the verification flow gets the comment box behaviour for the new status.
    private boolean justReturnFromAuth = false;//标识供页面重载时使用

    // Keyed by target comment id; each value is the draft text with the reply prefix removed.
    HashMap<String, String> replyDrafts = new HashMap<>();//回复其他人的评论的草稿缓存

    CommentAdapter commentAdapter = null;
    List<CommentInfo> comments = new ArrayList<>();

    int shareType = 0;
    PopupWindow copyPopup = null;

    private boolean isLoaded = false;

    private JSONObject jsonData = null;

    // Left empty: the page is loaded through requestContent and the detail handler instead.
    @Override
    protected void loadContent(WebView view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleLocked = true;
        discoverMode = true;
        setContentView(R.layout.activity_anou_web);

        topBar.setBackIcon(R.drawable.icon_web_destory);

        // The keyboard stays hidden on entry; the comment box is not editable until
        // applyAuthStatus allows it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setHandler(detailHandler);

        DeepLinkHelper.reset();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both WebViews are resumed here and paused in onPause, so their timers and scripts follow
        // the activity lifecycle.
        if (webView2 != null) {
            webView2.onResume();
        }
        if (this.secondWebView != null) {
            this.secondWebView.onResume();
        }
        if (justReturnFromAuth) {
            applyAuthStatus();
        }
    }

    private void initWebView() {
        // itemId may be null; showLocalContent then shows the no-data state instead of requesting.
        itemId = getIntent().getStringExtra("ID");
        activityType = getIntent().getIntExtra("ACTIVITY_TYPE", 0);
        // Each known type sets its share type, page code, title and API path; any other value
        // leaves apiPath empty, which the check below turns into an error toast and failure state.
        switch (activityType) {
            case 1:// 资讯
                shareDataType = 111;
                setPageName("yk3110");
                topBar.setTitle("资讯详情");
                apiPath = "find/queryIndustryNew_v315";
                break;
            case 2:// 病例
                shareDataType = 112;
                setPageName("yk3210");
                topBar.setTitle("病例详情");
                apiPath = "find/queryMedicalrecord_v315";
                break;
            case 3:// 活动
                shareDataType = 115;
                setPageName("yk5100");
                topBar.setTitle("活动详情");
                apiPath = "find/getActivity";
                break;
            case 4:// 调查问卷
                shareDataType = 114;
                setPageName("yk3410");
                topBar.setTitle("调查问卷");
                apiPath = "find/getQuestionnaireDetail";
                // A questionnaire is reported as read only when the caller did not flag it read
                // and gave a non-empty id; the request passes no handlers, so its result is not
                // used.
                if (!getIntent().getBooleanExtra("QUESTIONNAIR_READ", false)) {
                    String questionnairId = getIntent().getStringExtra("QUESTIONNAIR_ID");
                    if (!StringUtils2.isEmpty(questionnairId)) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("questionnaireId", questionnairId);
                        HttpUtils.requestWithFragment(DiscoverDetailActivity.this,
                                params, "find/addQuestionnaireUserRead", null, null);
                    }
                }
                break;
            default:
                break;
        }
        if (StringUtils2.isEmpty(apiPath)) {
            ToastUtils.show("页面类型错误");
            HttpUtils.showFailureState(DiscoverDetailActivity.this, null);
        } else {
            initViews();
            loadDiscoverInfo();
            // The load-more footer starts hidden until comment results decide otherwise.
            updateFooter(true, false);
        }
        // Runs even when the page type was invalid, so the banner click is still reported.
        reportStatistics();
    }

    private void reportStatistics() {
        Intent intent = getIntent();
        // Source defaults to 0 when the caller did not set it.
        int soures = intent.getIntExtra("STATISTICS_SORCE", 0);
        ReportHelper.reportBannerClick(soures, activityType, itemId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        backButton = findViewById(R.id.home_news_detail_main_rl);
        shareView = findViewById(R.id.tobar);
        topBar.setStatusBarPadding(false);
        progressBar2 = (ProgressBar) findViewById(R.id.annou_progressBar);
        progressBar2.setMax(100);

        //评论
        commentView = findViewById(R.id.comment_view);
        commentList = (AllShowListView) commentView.findViewById(R.id.list);
        commentList.setDivider(null);

        commentEdit = (EditText) findViewById(R.id.comment_edt);
        // Not editable by touch until applyAuthStatus sees doctor status 3.
        commentEdit.setFocusableInTouchMode(false);//默认不可编辑

        sendView = findViewById(R.id.Comment_send);

        //加载更多的FootView
        footerView = View.inflate(this, R.layout.foot_web_commentlist, null);
        clickLoadingView = footerView.findViewById(R.id.click_loding);
        loadingView = footerView.findViewById(R.id.loding);

        // Added as non-selectable so taps on the load-more footer do not count as item clicks.
        commentList.addFooterView(footerView, null, false);

        // 手势滑动类
        scrollView = (WebScorllView) findViewById(R.id.simple_scroll);

        //设置头部
        headerView = LayoutInflater.from(this).inflate(R.layout.discover_header_search_message, null);
        messageText = (TextView) headerView.findViewById(R.id.text_message);
        messageText.setText("暂无评论");
        messageText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_nocomment), null, null);//第一个参数是左，第二个是上，第三个是右，第四个是下
        messageText.setPadding(0, 50, 0, 50);
        // The header shows the "no comments" hint and, like the footer, is not selectable.
        commentList.addHeaderView(headerView, null, false);

        secondWebView = (WebView) findViewById(R.id.webview_1);
        webView2 = (WebView) findViewById(R.id.webview);

        webView2.setWebChromeClient(chromeClient);
        webView2.setWebViewClient(pageClient);
        webView2.setVerticalScrollbarOverlay(true);
        WebSettings settings = webView2.getSettings(); // 获取设置
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);// 强制内容自适应
        settings.setLoadWithOverviewMode(true);// 自适应屏幕
        // The tag added to the user agent lets page scripts recognise this app's WebView.
        String newUserAgent = settings.getUserAgentString() + jsBridgeAgentTag;
        settings.setUserAgentString(newUserAgent);

        webView2.addJavascriptInterface(shareBridge, "shares");
        // Drops the interfaces that some older Android WebView builds register on their own.
        webView2.removeJavascriptInterface("searchBoxJavaBridge_");
        webView2.removeJavascriptInterface("accessibility");
        webView2.removeJavascriptInterface("accessibilityTraversal");

        secondWebView.setWebChromeClient(chromeClient);
        secondWebView.setWebViewClient(pageClient);
        secondWebView.getSettings().setJavaScriptEnabled(true);
        secondWebView.getSettings().setSupportZoom(true);
        secondWebView.setVerticalScrollbarOverlay(true);
        secondWebView.getSettings().setUseWideViewPort(true);
        secondWebView.getSettings().setLoadWithOverviewMode(true);
        secondWebView.addJavascriptInterface(shareBridge, "shares");
        secondWebView.getSettings().setUserAgentString(settings.getUserAgentString() + jsBridgeAgentTag);
        secondWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        secondWebView.removeJavascriptInterface("accessibility");
        secondWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * 加载发现的详情数据
     */
    private void loadDiscoverInfo() {
        // discoverInfo belongs to the base class; later share, gallery and comment code reads it.
        discoverInfo = (DiscoverInfo) getIntent().getSerializableExtra("DiscoverInfo");
        if (discoverInfo == null) {
            isIntentRequest = true;
        } else {
            isIntentRequest = false;
        }

        requestContent();
    }


    final void requestContent() {
        // Clears any previous loading or failure overlay so a retry starts from a blank state.
        HttpUtils.hideLoadState(DiscoverDetailActivity.this);
        if (NetworkUtils.isNetworkUnavailable()) {
            //无网络连接
            ToastUtils.show("无法连接网络,请检查您的手机网络设置");
            // The failure view gets a refresh listener so the user can retry requestContent.
            HttpUtils.showFailureState(DiscoverDetailActivity.this, new DetailRefreshListener(this));
        } else {
            //加载数据
            showLocalContent();
        }
    }

    final void showLocalContent() {

        // 使用传入的详情数据
        if (!isIntentRequest) {
            // If the passed-in info has no H5 content, the page is left to detailHandler under message
            // 235.
            if (StringUtils2.isEmpty(discoverInfo.getH5Content())) {
                detailHandler.sendEmptyMessage(235);
            } else {
                StringBuffer pageCode = new StringBuffer();
                // Wraps the H5 fragment in a full page with a device-width viewport that disables
                // user scaling.
                pageCode.append("<!DOCTYPE html><html lang=\"zh-cmn-Hans\"><head>" +
                        "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">" +
                        "<meta name=\"description\" content=\"\"><meta name=\"format-detection\" content=\"telephone=no, email=no\">" +
                        "<meta name=\"apple-mobile-web-app-capable\" content=\"yes\"><meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\"></head>" +
                        "<body>");
                pageCode.append(discoverInfo.getH5Content());
                pageCode.append("</body></html>");
                // A null base URL loads the markup without any site origin for relative links.
                webView2.loadDataWithBaseURL(null, pageCode.toString(), "text/html", "utf-8", null);
            }
        } else {
            if (StringUtils2.isEmpty(itemId)) {
                HttpUtils.showNoDataState(DiscoverDetailActivity.this);
            } else {
                HttpUtils.showLoading(DiscoverDetailActivity.this);
                // An empty itemId shows the empty view instead of making a request. The result
                // arrives on detailHandler tagged 22.
                DiscoverApi.loadDiscoverDetail(DiscoverDetailActivity.this, apiPath, detailHandler, itemId, activityType, 22);
            }
        }
    }

    //设置页面加载开始回调
    @Override
    protected void onPageStartHook(WebView view) {
        super.onPageStartHook(view);
        // Shown on every page start; the base hooks and web clients drive its progress.
        progressBar2.setVisibility(View.VISIBLE);
        // Questionnaire pages (type 4) get no share button, load-more or back handlers here.
        if (activityType != 4) {
            setupTopActions();
        }
        // While commentAdapter is still null, each page start rebuilds the copy popup and
        // re-checks whether comments are shown.
        if (commentAdapter == null) {
            createCopyPopup();
            updateCommentVisibility();
        }
    }

    //拦截URL启动新的Intent进行跳转
    @Override
    protected boolean handleUrlOverride(WebView view, String url) {
        // The base result is ignored; for type 4 this returns false so the WebView loads the URL
        // itself.
        super.handleUrlOverride(view, url);
        if (activityType != 4) {
            Intent intent;
            Uri uri = Uri.parse(url);
            // Matched with contains, so the album link still counts when it carries extra query
            // text.
            if (StringUtils2.contains(url, albumUrl)) {//图集
                if (discoverInfo != null && discoverInfo.getOriginImgUrlList() != null) {
                    intent = new Intent(DiscoverDetailActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_index", 0);
                    intent.putStringArrayListExtra("image_urls", (ArrayList<String>) discoverInfo.getOriginImgUrlList());
                    intent.putExtra("can_save", true);
                    startActivity(intent);
                } else {
                    ToastUtils.show("图集数据为空");
                }
            } else {//其他链接
                intent = new Intent(DiscoverDetailActivity.this, CommonWebActivity.class);
                // The new page inherits the title currently shown in the top bar.
                String webTitle = ((TextView) findViewById(R.id.top_title)).getText().toString();
                intent.putExtra("EXTRA_TITLE", webTitle);
                LogUtils.error("二次跳转：" + url);
                intent.putExtra("EXTRA_DATA", url);
                startActivity(intent);
            }
            // Returning true consumes the URL so the detail WebView stays on its page.
            return true;
        } else {
            return false;
        }
    }

    //设置页面加载结束回调
    @Override
    protected void onPageEndHook(WebView view) {
        // Comment rows are refreshed when a page finishes, before the base end hook runs.
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
        super.onPageEndHook(view);
    }

    private void setupTopActions() {
        topBar.setRightText("分享", new DetailShareListener(this));
        clickLoadingView.setOnClickListener(new DetailReloadListener(this));
        findViewById(R.id.top_back).setOnClickListener(new DetailBackListener(this));
    }

    final String preprocessHtml(String qu) {
        // Reads the type from the intent again; for events (type 3) login parameters are appended
        // to the non-empty content.
        if (getIntent().getIntExtra("ACTIVITY_TYPE", 0) == 3) {
            if (!StringUtils2.isEmpty(qu)) {
                qu = AppUtils.appendLoginParams(qu);
            }
        }
        if (!StringUtils2.isEmpty(qu)) {
            // A page that contains this marker turns off the scroll view's touch interception.
            if (StringUtils2.contains(qu, "XiaoMi-IsIntercept")) {
                scrollView.setIntercept(false);
            }
        }
        return qu;
    }

    private void updateCommentVisibility() {
        if (discoverInfo != null) {
            // Comments are shown only when isIsClosedComment() returns true; false hides the whole
            // comment area.
            if (!discoverInfo.isIsClosedComment()) {
                commentView.setVisibility(View.GONE);
            } else {
                // 显示留言列表和留言输入框
                loadComments();
                // Also sets justReturnFromAuth, so later resumes re-apply the auth status.
                applyAuthStatus();
            }
        }
    }

    final void loadComments() {
        if (discoverInfo != null) {
            // Requests page commentPage of this item's comments; the result arrives on detailHandler
            // tagged 231.
            DiscoverApi.loadCommentPage(DiscoverDetailActivity.this, detailHandler, commentPage, discoverInfo.getId(), discoverInfo.getPridedType(), 231);
        }
    }

    // Example: (true, any) hides the footer; (false, true) shows the spinner; (false, false) shows
    // the tap-to-load view.
    void updateFooter(boolean isNoMoreData, boolean isLoading) {
        LogUtils.error("noMoreData-" + isNoMoreData + "--isLoading" + isLoading);
        if (isNoMoreData) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            if (isLoading) {
                clickLoadingView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                clickLoadingView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }

        }
    }

    final void showAuthDialog() {
        // DoctorAuthListener handles the two buttons, "later" and "verify now".
        DialogHelper.showConfirmDialog(DiscoverDetailActivity.this, 0, getResources().getString(R.string.no_auth),
                "下次再说", "马上去认证", new DoctorAuthListener(this));
    }

    private void applyAuthStatus() {
        // The flag is set before the switch so every later onResume repeats this check.
        justReturnFromAuth = true;
        LogUtils.error("认证状态:" + UserSession.getInstance().getUser().doctorStatus + "----");
        // Statuses 1 and 7 make a tap on the box run DetailActionListener, 2 runs the under-review
        // listener, and 3 makes the box editable and enables sending; any other status leaves the
        // box inert.
        switch (UserSession.getInstance().getUser().doctorStatus) {
            case 1:
            case 7:
                commentEdit.setOnClickListener(new DetailActionListener(this));
                break;
            case 2:
                commentEdit.setOnClickListener(new DetailAuditingListener(this));
                break;
            case 3:
                commentEdit.setFocusableInTouchMode(true);
                sendView.setOnClickListener(new CommentSendListener(this));
                break;
            default:
                break;
        }
    }

    // Long-press is only attached once both the list and its adapter exist.
    final void setupItemLongClick() {
        if (commentList != null) {
            if (commentAdapter != null) {
                //长按功能
                commentList.setOnItemLongClickListener(new CommentLongClickListener(this));
            }
        }
    }

    // Example: with target c1 and box text "回复@A :hello", switching to B and c2 saves "hello"
    // under c1, then fills the box with "回复@B :" plus any draft saved for c2 and puts the cursor
    // at the end.
    void setReplyTarget(String replyName, String replyId) {//回复某人    内容 和 id
        //如果有回复过其他人的留言，将其草稿缓存
        if (!StringUtils2.isEmpty(replyCommentId)) {
            String draft = commentEdit.getText().toString().trim();
            // With an empty prefix contains always matches, so the whole text is saved as the
            // draft.
            if (StringUtils2.contains(draft, replyPrefix)) {
                draft = draft.substring(replyPrefix.length(), draft.length());
                replyDrafts.put(replyCommentId, draft);
            }
        }

        //设置新的回复目标及其草稿
        commentEdit.setText("");
        // This local shadows the field: the field keeps the bare prefix, while the local also
        // collects the restored draft for the box.
        String replyPrefix = "";
        if (!StringUtils2.isEmpty(replyName)) {
            replyPrefix = "回复@" + replyName + " :";
            this.replyPrefix = "回复@" + replyName + " :";
        } else {
            this.replyPrefix = "";
        }

        if (replyDrafts.containsKey(replyId)) {
            replyPrefix += replyDrafts.get(replyId);
        }
        commentEdit.setText(replyPrefix);
        KeyboardUtils.showSoftInput(this, commentEdit);
        commentEdit.setSelection(replyPrefix.length());

        // Recorded after the old draft is saved, so the next switch files the box text under this
        // id.
        replyCommentId = replyId;
    }

    private void createCopyPopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.pop_copycomment, null);

        // Sized to its content; the transparent background with outside touch lets a tap elsewhere
        // dismiss it.
        copyPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        copyPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        copyPopup.setOutsideTouchable(true);
        int popheight = copyPopup.getContentView().getHeight();
    }

    /**
     * 创建分享内容
     *
     * @return ShareInfo
     */
    final ShareInfo buildShareInfo() {
        // Returns null when no discoverInfo is loaded, so callers must handle a missing share.
        ShareInfo shareInfo = null;
        if (discoverInfo != null) {
            shareInfo = new ShareInfo();
            // Each share field prefers its share-specific value and falls back to the normal one:
            // plain text of the content, the title, and the small picture.
            shareInfo.setContent(StringUtils2.isEmpty(discoverInfo.getShareContent()) ? StringUtils2.toPlainText(discoverInfo.getContent()) : discoverInfo.getShareContent());
            shareInfo.setId(discoverInfo.getId());
            shareInfo.setTitle(StringUtils2.isEmpty(discoverInfo.getShareTitle()) ? discoverInfo.getTitle() : discoverInfo.getShareTitle());
            shareInfo.setShareDataType(shareDataType);
            shareInfo.setLinkUrl(discoverInfo.getLinkUrl());
            // Events (type 3) share their shareUrl; the other types share the link URL.
            shareInfo.setShareUrl(activityType == 3 ? discoverInfo.getShareUrl() : discoverInfo.getLinkUrl());
            shareInfo.setImgUrl(StringUtils2.isEmpty(discoverInfo.getSharePicUrl()) ? discoverInfo.getMinPic() : discoverInfo.getSharePicUrl());
            shareInfo.setType(discoverInfo.getPridedType());
        }

        return shareInfo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听按键  如果是返回音 之前进的页面还有没进的页面，则返回到 之前的页面，否则返回正常流程
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView2 != null && webView2.canGoBack()) {
            webView2.goBack();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && secondWebView != null && secondWebView.canGoBack()) {
            secondWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (webView2 != null) {
            webView2.onPause();
        }
        if (this.secondWebView != null) {
            this.secondWebView.onPause();
        }
        // The WebViews are paused before the activity's own pause handling.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);

        if (webView2 != null) {
            // Loading a blank page first stops the current page's scripts and media before
            // destroy.
            webView2.loadUrl("about:blank");
            webView2.destroy();
        }
        if (this.secondWebView != null) {
            this.secondWebView.loadUrl("about:blank");
            this.secondWebView.destroy();
        }
        super.onDestroy();
    }

    // Field initializers run before onCreate, so detailHandler is already set when setHandler uses it.
    CommentAdapter2.OnReplyListener commentListener = new DetailPermissionHandler(this);

    Handler detailHandler = new DiscoverDetailHandler(this);
}
