/*
 * Builds and sends the account login GET. It takes loginName from the activity, reads the password
 * from edit_password when the request runs, and adds isSendMsg when a first-login preference is
 * unset.
 */
package com.hk515.jybdoctor.init.login;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;
import com.hk515.util.AppUtils;
import com.hk515.util.PreferencesUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 登录的网络请求
 */
class LoginRequest extends RequestTask {
    private LoginObservableFunc loginFunction;

    LoginRequest(LoginObservableFunc loginFunction, Activity host) {
        super(host);
        this.loginFunction = loginFunction;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        HashMap<String, Object> params = new ParamsBuilder().put("loginName",
                loginFunction.activity.loginName).put("password",
                loginFunction.activity.edit_password.getText().toString()).getParams();
        // The key joins the version code and the name; for example, version 12 and name "doc1"
        // give "IsFirstLogin12doc1". A missing key reads as true, so isSendMsg is added until
        // something stores false under that key.
        String key = "IsFirstLogin" + AppUtils.getVersionCode()
                + loginFunction.activity.loginName;
        if (PreferencesUtils.getDefaultBoolean(key, true)) {
            params.put("isSendMsg", true);
        }

        return HttpRequests.get("userLogin/userLogin", params);
    }

}
