/*
 * Shows a drug-information web page in the shared web screen, building its address from an intent
 * extra or a fallback host, and adding the signed-in user's id.
 */
package com.hk515.jybdoctor.home.tools.web_pharmacy;

import android.webkit.WebView;

import com.hk515.jybdoctor.activitys.BaseWebActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.util.StringUtils2;

/**
 * Html5H5用药信息提供
 */
public class PharmacyWebActivity extends BaseWebActivity {

    private String url = "";

    @Override
    protected void loadContent(WebView webView){
        String urlTemp =  getIntent().getStringExtra("EXTRA_DATA");
        String uid = "";
        if(UserSession.getInstance().isLogin()){
            uid = UserSession.getInstance().getUser().hkId;
        }
        if(AppConfig.mockEnabled){
            url = "http://192.168.0.223:8080/medicationreference/drug/index?uid=" + uid;
        }else{
            // The uid is appended to the extra directly with no separator, so the extra must
            // already end where the id value begins.
            url = StringUtils2.isEmpty(urlTemp) ? "http://drugs.vendor.example" + "?uid=" + uid : urlTemp + uid;
        }
        webView.loadUrl(url);
    }

}
