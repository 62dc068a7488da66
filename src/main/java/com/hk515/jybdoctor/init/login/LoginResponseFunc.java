/*
 * Used in a flatMap step: each login response becomes a new Observable whose emissions come from
 * LoginSubscribeAction2.
 */
package com.hk515.jybdoctor.init.login;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * 请求响应数据-flatMap转换
 */
class LoginResponseFunc implements Func1<Response,Observable<Response>> {
    final LoginActivity activity;
    /**
     * Held so that the action created in call can reach it through this object.
     */
    final boolean isRelogin;

    LoginResponseFunc(LoginActivity activity_,boolean isRelogin_){
        activity= activity_;
        isRelogin=isRelogin_;
    }

    @Override
    public Observable<Response> call(Response response) {
        return Observable.create(new LoginSubscribeAction2(this,response));
    }
}
