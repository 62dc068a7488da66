/*
 * Wraps the BJCA SDK in a lazily created singleton signer tied to one activity. It picks a
 * production or test app id from the configured environment. Every public method first reports its
 * class and method name to DataReportManager, then calls into the SDK. Callers get the instance
 * with an activity and may check for a certificate, open the CA pages or sign data. They read the
 * signing result from the returned intent with checkSign and call finish to drop the singleton, so
 * the next getInstance binds a new activity.
 */
package com.hk515.jybdoctor.common.ca;

import android.app.Activity;
import android.content.Intent;

import cn.org.bjca.sdk.core.entity.SignResultEntity;
import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.config.AppConfig;

import java.util.HashMap;

/**
 * <p>
 * Description: CA签名助手
 * </p>
 */
public class CaSigner {
    /**
     * Captured once at construction and used by every SDK call except a sign that passes its own
     * activity.
     */
    private BaseActivity activity;
    private String appId = "BJCA_TEST_APP_ID";
    private static volatile CaSigner instance;

    private CaSigner(BaseActivity activity) {
        this.activity = activity;
        // Environment 2 selects the production app id; any other value keeps the test id.
        if (AppConfig.environment == 2) {
            appId = "BJCA_APP_ID";
        } else {
            //测试 测试环境
            appId = "BJCA_TEST_APP_ID";
        }
    }

    public static CaSigner getInstance(BaseActivity activity) {
        HashMap<String,Object> params=new HashMap<String,Object>();
        params.put("class",CaSigner.class.getName());
        params.put("method","getInstance");
        DataReportManager.getInstance().reportParams(params);
        // Double-checked locking on the volatile field; once the instance exists, later calls
        // return it and the activity they pass is not used.
        if (instance == null) {
            synchronized (CaSigner.class) {
                if (instance == null) {
                    instance = new CaSigner(activity);
                }
            }
        }
        return instance;
    }

    public boolean isCaCode(String caCode) {
        HashMap<String,Object> params=new HashMap<String,Object>();
        params.put("class",CaSigner.class.getName());
        params.put("method","isCaCode");
        DataReportManager.getInstance().reportParams(params);
        // Matching is by substring, so any code holding the fixed digits anywhere returns true; a
        // null caCode throws.
        return caCode.contains("40000000000000152113") ? true : false;
    }

    public void startUrl2(int requestCode) {
        HashMap<String,Object> params=new HashMap<String,Object>();
        params.put("class",CaSigner.class.getName());
        params.put("method","startUrl");
        DataReportManager.getInstance().reportParams(params);
        // Only request code 1002 leads to an SDK call (mode 3); any other code ends after the
        // report.
        switch (requestCode) {
            case 1002:
                //跳转CA服务中心页面
                BJCASDK.getInstance().startUrl(activity, appId, 3);
                break;
        }
    }

    public boolean checkSign(Intent intent) {
        HashMap<String,Object> params=new HashMap<String,Object>();
        params.put("class",CaSigner.class.getName());
        params.put("method","checkSign");
        DataReportManager.getInstance().reportParams(params);
        // The result entity comes from the "ENTITY" extra; a missing entity gives false, otherwise
        // success means status "0".
        return ((SignResultEntity) intent.getSerializableExtra("ENTITY")) != null
                ? ((SignResultEntity) intent.getSerializableExtra("ENTITY")).getStatus().equals("0") : false;
    }

    public boolean existsCert2() {
        HashMap<String,Object> params=new HashMap<String,Object>();
        params.put("class",CaSigner.class.getName());
        params.put("method","existsCert");
        DataReportManager.getInstance().reportParams(params);
        return BJCASDK.getInstance().existsCert(activity);
    }

    public void startCA() {
        HashMap<String,Object> params=new HashMap<String,Object>();
        params.put("class",CaSigner.class.getName());
        params.put("method","startCA");
        DataReportManager.getInstance().reportParams(params);
        BJCASDK.getInstance().startDoctor(activity, appId);
    }

    /**
     * 签名
     */
    public int sign(String data, Activity activity1) {
        HashMap<String,Object> params=new HashMap<String,Object>();
        params.put("class",CaSigner.class.getName());
        params.put("method","sign");
        DataReportManager.getInstance().reportParams(params);
        // A non-null activity argument wins; otherwise the activity bound at construction hosts
        // the QR recipe signing. The SDK's int result is returned unchanged.
        if (activity1 != null) {
            return BJCASDK.getInstance().qrSignRecipe(activity1, appId, data);
        } else {
            return BJCASDK.getInstance().qrSignRecipe(activity, appId, data);
        }
    }

    public void finish() {
        HashMap<String,Object> params=new HashMap<String,Object>();
        params.put("class",CaSigner.class.getName());
        params.put("method","finish");
        DataReportManager.getInstance().reportParams(params);
        // Clearing the field lets the next getInstance build a new signer with a fresh activity.
        instance = null;
    }
}
