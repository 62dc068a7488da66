/*
 * Turns the validated flag into the login request. call ignores its Boolean and returns
 * LoginRequest's observable, passing itself so the request can reach the activity's fields.
 */
package com.hk515.jybdoctor.init.login;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class LoginObservableFunc implements Func1<Boolean, Observable<Response>> {
    final LoginActivity activity;

    LoginObservableFunc(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Response> call(Boolean validated) {
        return new LoginRequest(this, activity).asObservable();
    }
}
