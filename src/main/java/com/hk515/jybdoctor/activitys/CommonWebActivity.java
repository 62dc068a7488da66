/*
 * Concrete web page that loads the URL from the EXTRA_DATA extra with login parameters appended,
 * and loads nothing when the extra is missing or empty.
 */
package com.hk515.jybdoctor.activitys;

import android.webkit.WebView;

import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.StringUtils2;

public class CommonWebActivity extends BaseWebActivity {

    @Override
    protected void loadContent(WebView wv) {

        String url = getIntent().getStringExtra("EXTRA_DATA");
        if (!StringUtils2.isEmpty(url)) {
            wv.loadUrl(AppUtils.appendLoginParams(url));
        }
    }
}
