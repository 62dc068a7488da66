/*
 * Handles the login result. On success it starts the chat login, re-enables the login button,
 * dismisses loading, syncs push tags as logged in, and then opens either the profile completion
 * screen or the main screen. On failure it re-enables the button, dismisses loading, hides the
 * keyboard and shows the server message.
 */
package com.hk515.jybdoctor.init.login;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.push.PushMethods;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

/**
 * 登录请求结果处理
 */
class LoginSubscriber extends ResponseSubscriber {
    final LoginActivity activity;

    LoginSubscriber(LoginActivity activity_){
        activity=activity_;
    }

    @Override
    public void onSuccess(Response response) {
        ToastUtils.showToast("登录成功");
        NimManager.getInstance().login();
        // Both paths make the button clickable again, so after a failed try the user can retry.
        activity.btn_login.setClickable(true);
        HttpUtils.dismissLoading();
        PushMethods.syncPushTags(PushMethods.UserStatus.LOGINED);

        // Reads the user from UserSession, so the session must already hold the logged-in user
        // when this runs.
        if (!UserSession.getInstance().getUser().isPerfectInformation) {
            activity.navigateToPerfectData();
        } else {
            activity.navigateToMain();
        }
    }

    @Override
    public void onFailure(Response response) {
        activity.btn_login.setClickable(true);
        LogUtils.info("login onFailure dismissPopLoading");
        HttpUtils.dismissLoading();
        KeyboardUtils.hideKeyboard(activity);
        ToastUtils.showToast(response.msg);
    }
}
