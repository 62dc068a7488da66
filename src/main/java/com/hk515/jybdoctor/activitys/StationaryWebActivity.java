/*
 * Web activity that acts after the base class parses the intent. It applies an optional page code
 * as the page name. It also appends query parameters to a non-empty url: the app version code,
 * phoneOS=1, and the user's hkId when the intent asked for user params and a user is logged in.
 */
package com.hk515.jybdoctor.activitys;

import android.content.Intent;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.util.AppUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

/**
 * 原生的H5页面Wrapper
 *
 */
public class StationaryWebActivity extends H5WebViewAcitivty {

    /**
     * Intent extra keys read in onIntentParsed.
     */
    public static String  TITLE_KEY = "EXTRA_TITLE";
    public static String PAGE_CODE_KEY = "PAGE_CODE";
    public static String IS_ADD_USER_PARAMS_KEY = "EXTRA_IS_ADD_USER_PARAMS";

    private boolean addUserParams = false;

    @Override
    protected void onIntentParsed(Intent intent) {
        super.onIntentParsed(intent);
        String code = getIntent().getStringExtra(PAGE_CODE_KEY);
        // addUserParams must be set before appendTimestamp runs, because that method reads it.
        addUserParams = getIntent().getBooleanExtra(IS_ADD_USER_PARAMS_KEY, false);
        if (!StringUtils2.isEmpty(code)) {
            setPageName(code);
        }

        if (!StringUtils2.isEmpty(url)) {
            url = appendTimestamp(url);
            LogUtils.logInfo("StationaryWebActivity", " --> " + url);
        }
    }

    private String appendTimestamp(String url) {
        StringBuilder builder = new StringBuilder(url);
        // The separator depends on whether url already has a query. For example, a.html gives
        // a.html?version=N&phoneOS=1, and a.html?x=1 gives a.html?x=1&version=N&phoneOS=1.
        builder.append(StringUtils2.contains(url, "?") ? "&" : "?");
        builder.append("version=" + AppUtils.getVersionCode());//应用版本号
        builder.append("&phoneOS=1");//操作系统，1表示android
        if (addUserParams && UserSession.getInstance().isLogin()) {
            builder.append("&hkuid=" + UserSession.getInstance().getUser().hkId);
        }
        return builder.toString();
    }
}
