package com.hk515.jybdoctor.common.share.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The settings of one share as OneKeyShare hands them to its theme, and the share itself: the
 * params become the platform's ShareParams and the platform reports to the action listener.
 */
public abstract class ShareConfig {
    public Context context;
    boolean directShare;
    boolean customized;
    ArrayList<ShareItem> items = new ArrayList<>();
    HashMap<String, String> extraParams = new HashMap<>();
    PlatformActionListener actionListener;
    ShareParamsCustomizer customizer;
    boolean silent;
    HashMap<String, Object> shareParams = new HashMap<>();

    /**
     * Shows the theme's share page for the settings now held.
     */
    protected abstract void show();

    /**
     * The platform the share goes to, or null when none was named or the name is unknown.
     */
    protected final String getPlatformName() {
        Object name = shareParams.get("platform");
        return name == null ? null : name.toString();
    }

    final boolean hasParams(Platform platform) {
        return !shareParams.isEmpty();
    }

    final boolean isEnabledFor(Platform platform) {
        return platform != null;
    }

    /**
     * The text carries the link, so a target that takes text alone still gets the page.
     */
    final Platform.ShareParams buildShareParams(Platform platform) {
        Platform.ShareParams sp = new Platform.ShareParams();
        String text = param("text");
        String url = param("url");
        if (url.length() > 0 && !text.contains(url)) {
            text = text + " " + url;
        }
        sp.setText(text);
        if (param("title").length() > 0) {
            sp.setTitle(param("title"));
        }
        if (param("titleUrl").length() > 0) {
            sp.setTitleUrl(param("titleUrl"));
        }
        if (param("imagePath").length() > 0) {
            sp.setImagePath(param("imagePath"));
        }
        if (param("imageUrl").length() > 0) {
            sp.setImageUrl(param("imageUrl"));
        }
        if (customizer != null) {
            customizer.customizeParams(platform, sp);
        }
        return sp;
    }

    final void performShare(Platform platform) {
        Platform.ShareParams sp = buildShareParams(platform);
        platform.setPlatformActionListener(actionListener);
        platform.share(sp);
    }

    /**
     * Shows the text, or the string resource of that name, on the main thread.
     */
    protected final void toast(String text) {
        new Handler(Looper.getMainLooper(), new ToastHandler(this, text)).sendEmptyMessage(0);
    }

    private String param(String key) {
        Object value = shareParams.get(key);
        return value == null ? "" : value.toString();
    }
}
