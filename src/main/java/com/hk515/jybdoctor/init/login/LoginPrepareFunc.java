/*
 * Main-thread step before the login request. It disables the login button, shows the loading
 * indicator and hides the soft keyboard, then passes true on to LoginObservableFunc.
 */
package com.hk515.jybdoctor.init.login;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.KeyboardUtils;

import rx.functions.Func1;

class LoginPrepareFunc implements Func1<Boolean, Boolean> {
    private final LoginActivity activity;

    LoginPrepareFunc(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Boolean validated) {
        activity.btn_login.setClickable(false);
        HttpUtils.showLoading(activity, "");
        KeyboardUtils.hideSoftInput(activity);
        return true;
    }
}
