/*
 * Request task behind the experience login. LoginActivity.createExperienceObservable wraps it with
 * asObservable, and doRequest issues one GET to the experience-user endpoint.
 */
package com.hk515.jybdoctor.init.login;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * 登录的网络请求
 */
class ExperienceUserRequest extends RequestTask {
    private LoginActivity activity;

    ExperienceUserRequest(LoginActivity activity, Activity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // Unlike LoginRequest, this sends no loginName or password; the Response flows on into
        // LoginResponseFunc in login().
        return HttpRequests.get("userLogin/findExperienceUser", null);
    }
}
