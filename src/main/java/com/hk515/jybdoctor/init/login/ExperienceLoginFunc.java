/*
 * Runs as an Rx action that shows the loading indicator over the login screen; LoginSubscriber
 * dismisses it again on success and on failure.
 */
package com.hk515.jybdoctor.init.login;

import com.hk515.jybdoctor.common.http.HttpUtils;

import rx.functions.Action0;

/**
 * 登录-订阅时显示加载
 */
class ExperienceLoginFunc implements Action0 {
    final LoginActivity activity;

    ExperienceLoginFunc(LoginActivity activity_){
        activity=activity_;
    }
    @Override
    public void call() {
        HttpUtils.showLoading(activity);
    }
}
