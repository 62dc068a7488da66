/*
 * Shares a ShareInfo to Sina Weibo, WeChat or WeChat Moments through ShareSDK and OneKeyShare,
 * using one lazily created instance. share() fills default image and link, puts the title in front
 * of the content, then showShare opens an edit dialog. While the user types, updateRemainingCount
 * keeps toShareText and remain current, and confirming calls shareToSinaWeibo. The WeChat methods
 * hand their settings straight to OneKeyShare. A ShareActionListener reports each result once to
 * ReportHelper and, on success, passes a JSON summary to the static jsBridgeCallback.
 */
package com.hk515.jybdoctor.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hk515.jsbridge.callBack.JSBridgeCallback;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.share.onekeyshare.OneKeyShare;
import com.hk515.jybdoctor.common.datareport.ReportHelper;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.helper.BitmapFiles;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.AppUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享帮助类
 *
 */
public class ShareHelper {

    private static ShareHelper api = null;

    /**
     * Callback object
     */
    public static JSBridgeCallback jsBridgeCallback = null;
    /**
     * Dialog
     */
    Dialog dialog = null;
    /**
     * Context
     */
    Context c;

    /**
     * Share type
     */
    private int shareType = 0;

    /**
     * 1: WeChat, 2: WeChat Moments, 3: Sina Weibo
     */
    private int sharedTo = 0;

    /**
     * see<com/hk515/jybdoctor/entity/ShareInfo.java
     */
    ShareInfo shareInfo = null;

    /**
     * Text to share
     */
    String toShareText = "";

    /**
     * Callback handler
     */
    Handler shareHandler = new ShareHandler(this);

    /**
     * Share mutex
     */
    private boolean canShare = true;

    /**
     * Max length for sharing
     */
    private int maxLength = 150;

    /**
     * Remaining length for sharing
     */
    int remain = 0;

    /**
     * Replaced by every prepareShareParams call, so callers must run that before setting image
     * paths on it.
     */
    private OneKeyShare oneKeyShare;

    /**
     * Share Callback
     */
    private class ShareActionListener implements PlatformActionListener{

        // report the result only once
        private boolean callbackDone = false;

        /**
         * Each share creates its own listener, so callbackDone limits reporting to one result per
         * share; canShare is released on every outcome.
         */
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.show("分享失败");
            canShare = true;

            if (!callbackDone) {
                callbackDone = true;
                ReportHelper.reportShare(shareInfo, -1);
            }
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            canShare = true;
            ToastUtils.show("分享成功");

            if (!callbackDone) {
                callbackDone = true;
                ReportHelper.reportShare(shareInfo, 1);
            }

            // The callback is cleared after one use, so a later share reaches the page only if it
            // sets a new callback.
            if (null != jsBridgeCallback) {
                JSONObject obj = new JSONObject();
                try {
                    // A JSONException is only printed, so the callback still receives whatever
                    // fields were added before it.
                    obj.put("user_id", UserSession.getInstance().getUser().hkId);
                    obj.put("share_url", shareInfo.getShareUrl());
                    obj.put("share_code", shareInfo.getShare_code());
                    obj.put("shared_to", sharedTo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                jsBridgeCallback.callBack(obj);
                jsBridgeCallback = null;
            }

        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.show("分享取消");
            canShare = true;
            if (!callbackDone) {
                callbackDone = true;
                ReportHelper.reportShare(shareInfo, 2);
            }
        }

    }

    /**
     * Show share dialog
     */
    private void showShare() {
        // Does nothing without shareInfo; share() sets it just before calling.
        if (null != shareInfo) {
            // This first toShareText only sizes the text budget in initShareText; the watcher
            // replaces it once editing starts.
            toShareText = "#医生分享#; " + shareInfo.getShareUrl();
            dialog = new Dialog(c, R.style.dialog);
            dialog.setContentView(R.layout.dialog_sharesina);
            View bCancel = dialog.findViewById(R.id.share_sina_cacel);
            View bOk = dialog.findViewById(R.id.share_sina_share);
            final EditText shareMsg = (EditText) dialog.findViewById(R.id.share_edt);
            initShareText(shareMsg);
            final TextView indexText = (TextView) dialog.findViewById(R.id.share_txt_index);
            ImageView imgThumb = (ImageView) dialog.findViewById(R.id.share_img);

            // An empty image URL falls back to a default logo URL, with R.drawable.logo as the
            // placeholder.
            ImageLoaderHelper.displayImage2((StringUtils2.isEmpty(shareInfo.getImgUrl()) ?
                    "http://cdn.example/images/logo.png"
                    : shareInfo.getImgUrl())
                    , imgThumb, R.drawable.logo);

            bCancel.setOnClickListener(new ShareCancelClickListener(this));

            dialog.setOnCancelListener(new ShareDialogCancelListener(this));

            bOk.setOnClickListener(new ShareConfirmClickListener(this));

            // The watcher is attached after initShareText has already set the text, so the count
            // call below fills in the initial remaining value.
            shareMsg.addTextChangedListener(new ShareTextWatcher(this, shareMsg, indexText));

            setLengthFilter(shareMsg);

            updateRemainingCount(shareMsg, indexText);

            dialog.show();
        }
    }

    /**
     * Get singleton
     *
     * @return
     */
    public static synchronized ShareHelper getInstance() {
        // Synchronized so that concurrent first calls share one instance.
        if (api == null) {
            api = new ShareHelper();
        }
        return api;
    }

    private ShareHelper() {

    }

    /**
     * Share to Sina Weibo
     */
    final void shareToSinaWeibo() {
        // The platform type code here is 2, while sharedTo below uses 3 for Weibo.
        shareInfo.setPlatformType(2);
        ShareSDK.initSDK(c);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText(shareInfo.getContent());
        sp.setImageUrl(shareInfo.getImgUrl());
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.SSOSetting(false);

        // If the stored authorization is not valid, authorize is requested before share is issued.
        if (!weibo.isValid()) {
            weibo.authorize();
        }

        sharedTo = 3;
        weibo.setPlatformActionListener(new ShareActionListener());
        weibo.share(sp);
        // Blocks further share() calls until the listener reports error, completion or cancel.
        canShare = false;
    }

    /**
     * Share content to Sina Weibo
     *
     * @param si
     * @param c
     */
    public void share(ShareInfo si, Context c) {
        // Ignored while a Weibo share is still in progress.
        if (!canShare) {
            return;
        }
        if (si == null || c == null) {
            return;
        }
        // Builds a fresh oneKeyShare before the image-path fallback below writes to it.
        this.prepareShareParams(si);

        if (StringUtils2.isEmpty(si.getImgUrl())) {
            si.setImgUrl("http://cdn.example/images/logo.png");
            File _file = new File(AppConfig.cacheDir + "images/logo.jpg");
            if (_file.exists() && _file.isFile()) {
                oneKeyShare.setImagePath(_file.getAbsolutePath());
            } else {
                Drawable d = MApplication.getContext().getResources().getDrawable(R.drawable.logo);
                String imgPath = BitmapFiles.saveDrawable(d, "logo.jpg");
                oneKeyShare.setImagePath(imgPath);
            }
        }

        if (StringUtils2.isEmpty(si.getShareUrl())) {
            si.setShareUrl("http://doctor.example/");
        }

        // The content becomes the title, a space, then the old content; initShareText later trims
        // this to fit.
        si.setContent(si.getTitle() + " " + si.getContent());
        LogUtils.error(si.toString());
        // showShare reads c and shareInfo, so both are set before the call.
        this.c = c;
        shareInfo = si;

        showShare();
    }

    public void shareToWeChat(ShareInfo shareInfo, Context c) {
        // The WeChat install check runs before the null check, so a missing app shows its toast
        // even when the arguments are null.
        if (!AppUtils.isPackageInstalled("com.tencent.mm")) {
            ToastUtils.show("未安装微信哦！");
            return;
        }
        if (null == shareInfo || null == c) {
            return;
        }
        ShareSDK.initSDK(c);
        this.c = c;
        this.shareInfo = shareInfo;
        this.shareInfo.setPlatformType(1);
        this.prepareShareParams(shareInfo);
        String text = shareInfo.getContent();

        // WeChat gets only the content as text; the link goes through setUrl in
        // prepareShareParams.
        oneKeyShare.setText(text);
        oneKeyShare.setPlatform(Wechat.NAME);
        sharedTo = 1;
        oneKeyShare.setCallback(new ShareActionListener());


        LogUtils.error("shareInfoweiXinShare:" + shareInfo.toString());
        oneKeyShare.show(c);
    }

    public void shareToWeChatMoments(ShareInfo shareInfo, Context c) {
        if (null == shareInfo || null == c) {
            return;
        }

        if (!AppUtils.isPackageInstalled("com.tencent.mm")) {
            ToastUtils.show("未安装微信哦！");
            return;
        }

        this.c = c;
        this.shareInfo = shareInfo;
        this.shareInfo.setPlatformType(3);
        ShareSDK.initSDK(c);
        this.prepareShareParams(shareInfo);
        String text = shareInfo.getContent() + "; " + shareInfo.getShareUrl();

        oneKeyShare.setText(text);
        // Overrides the plain title set by prepareShareParams with title plus content.
        oneKeyShare.setTitle(shareInfo.getTitle() + " " + shareInfo.getContent());
        oneKeyShare.setPlatform(WechatMoments.NAME);
        sharedTo = 2;
        oneKeyShare.setCallback(new ShareActionListener());
        oneKeyShare.show(c);
    }

    /**
     * 准备分享内容
     *
     * @param shareInfo
     */
    public void prepareShareParams(ShareInfo shareInfo) {
        // A new OneKeyShare per share keeps settings from one share out of the next.
        oneKeyShare = new OneKeyShare();
        oneKeyShare.init();
        oneKeyShare.setDefaults();

        oneKeyShare.setTitle(shareInfo.getTitle());
        oneKeyShare.setTitleUrl(shareInfo.getShareUrl());
        oneKeyShare.setText(shareInfo.getContent());
        oneKeyShare.setUrl(StringUtils2.isEmpty(shareInfo.getShareUrl()) ? "http://doctor.example/" : shareInfo.getShareUrl());

        if (StringUtils2.isEmpty(shareInfo.getImgUrl())) {

            // A cached logo file is reused when present; otherwise the logo drawable is saved and
            // that file's path is used.
            File _file = new File(AppConfig.cacheDir + "images/logo.jpg");
            if (_file.exists() && _file.isFile()) {
                oneKeyShare.setImagePath(_file.getAbsolutePath());
            } else {
                Drawable d = MApplication.getContext().getResources().getDrawable(R.drawable.logo);
                String imgPath = BitmapFiles.saveDrawable(d, "logo.jpg");
                oneKeyShare.setImagePath(imgPath);
            }
        }
        oneKeyShare.setImageUrl(StringUtils2.isEmpty(shareInfo.getImgUrl()) ?
                "http://cdn.example/images/logo.png"
                : shareInfo.getImgUrl());

        oneKeyShare.setSilent(false);
    }

    /**
     * Init share text
     *
     * @param editText
     */
    private void initShareText(final EditText editText) {
        // Budget for the typed text: maxLength minus the prefix, link and one extra character.
        // Example: "#医生分享#; " is 8 chars, so a 30-char link gives 150 - 38 - 1 = 111, and Math.max
        // keeps the result at least 0.
        int temp = Math.max(0, maxLength - toShareText.length() - 1);
        String content = shareInfo.getContent();
        if (content.length() > temp) {
            content = content.substring(0, temp);
        }
        editText.setText(content);
        editText.setSelection(content.length());
    }

    /**
     * Set length filter
     *
     * @param editText
     */
    private void setLengthFilter(final EditText editText) {
        // Uses the same budget as initShareText, so typing cannot exceed what fit initially.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(Math.max(0, maxLength - toShareText.length() - 1))});
    }

    /**
     * Update string length
     *
     * @param editText
     * @param indexText
     */
    void updateRemainingCount(final EditText editText, final TextView indexText) {
        if (editText == null || indexText == null) {
            return;
        }
        // The text is trimmed here but not by the length filter, so edge spaces use filter room
        // without lowering remain.
        toShareText = "#医生分享#" + editText.getText().toString().trim() + "; " + shareInfo.getShareUrl();
        // With an 8-char prefix and a 30-char link, 100 typed characters give remain = 150 - 138 -
        // 1 = 11.
        remain = maxLength - toShareText.length() - 1;
        indexText.setText(remain + "");
    }

}
