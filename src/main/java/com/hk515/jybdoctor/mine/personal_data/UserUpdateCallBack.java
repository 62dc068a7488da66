/*
 * Callback for the profile update sent by DoctorInfoApi.updateDoctorUser. It logs the reply,
 * merges a present data object into the session user and saves it, then posts success with the
 * full JSON to the caller's handler. A reply without data, or a failed request, posts a failure
 * text instead.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

/**
 * 编辑用户的回调
 */
final class UserUpdateCallBack implements ResponseCallBack {
    /**
     * requestCode tags each message posted to handler; activity is needed only for the fallback
     * string resource.
     */
    final Handler handler;
    final int requestCode;
    final Activity activity;

    UserUpdateCallBack(Handler handler, int requestCode,Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }


    @Override
    public void onSuccess(JSONObject json) {
        LogUtils.error(json.toString());
        //可能成功了  data为null
        JSONObject jsonObject = json.optJSONObject("data");
        if (jsonObject != null) {
            //更新用户
            User user = UserSession.getInstance().getUser();
            UserSession.getInstance().fillDoctorInfo(user, jsonObject);
            UserSession.getInstance().saveUserToDb(user);
            // The delay argument is 0 for success and 200 for failures.
            HttpUtils.sendDelayedMessage(handler, requestCode, true, json, 0);
        } else {
            onOperationFailure("");
        }
    }

    @Override
    public void onRequestFailure(HttpException ex, String error) {
        // Network details are dropped, so the user sees request_fail.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String info) {
        // Example: onOperationFailure("") sends the request_fail text, while
        // onOperationFailure("bad input") sends that text unchanged.
        String alertTips = StringUtils2.isEmpty(info) ? activity.getResources().getString(R.string.request_fail) : info;
        HttpUtils.sendDelayedMessage(handler, requestCode, false, alertTips, 200);//请求失败
    }
}
