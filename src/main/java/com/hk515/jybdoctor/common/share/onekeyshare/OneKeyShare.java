package com.hk515.jybdoctor.common.share.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * One share: collects what to share and where, then hands it to the theme that shows and sends it.
 */
public class OneKeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private OnekeyShareTheme theme;
    private PlatformActionListener callback;
    private boolean silent;

    /**
     * Clears the settings of an earlier share.
     */
    public void init() {
        params.clear();
        callback = null;
    }

    /**
     * The classic theme, shown with its page.
     */
    public void setDefaults() {
        theme = OnekeyShareTheme.CLASSIC;
        silent = false;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    /**
     * Names the platform, so the share goes straight to it.
     */
    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * The theme's config is shared by every share, so each show sets all of it again.
     */
    public void show(Context context) {
        ShareSDK.initSDK(context);
        ShareConfig config = (theme == null ? OnekeyShareTheme.CLASSIC : theme).getImpl();
        config.context = context.getApplicationContext();
        config.shareParams = new HashMap<>(params);
        config.directShare = params.containsKey("platform");
        config.silent = silent;
        config.actionListener = callback;
        config.show();
    }
}
