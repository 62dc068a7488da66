/*
 * Converts a login Response into Rx events: failures become RxThrowable errors, while success
 * starts the user session, saves login history unless this is a relogin, then emits the response
 * and completes. The activity, relogin flag and login name all come from the LoginResponseFunc
 * passed in.
 */
package com.hk515.jybdoctor.init.login;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.util.AppUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.ResourceUtils;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 登录-系列操作2
 */
class LoginSubscribeAction2 implements Observable.OnSubscribe {
    final Response response;
    final LoginResponseFunc flatMapper;

    LoginSubscribeAction2(LoginResponseFunc flatMapper_,Response response_){
        flatMapper=flatMapper_;
        response=response_;
    }

    @Override
    public void call(Object subscriber) {
        emitLoginResult((Subscriber)subscriber);
    }

    public void emitLoginResult(Subscriber<? super Response> subscriber) {
        if (!response.isSuccess) {
            subscriber.onError(new RxThrowable(0, response.msg));
        } else {
            JSONObject data = response.jsonObject.optJSONObject("data");
            // A successful reply without a "data" object still fails, using the request_fail text.
            if (data != null) {
                UserSession.getInstance().onLoginSuccess(data);
                // Relogins only refresh the session.
                if (!flatMapper.isRelogin) {
                    // Environment 2 saves the login name alone; any other value saves
                    // "name&password" taken from the password field.
                    if (AppConfig.environment == 2) {
                        flatMapper.activity.saveLoginHistory(flatMapper.activity.loginName);
                    } else {
                        flatMapper.activity.saveLoginHistory(flatMapper.activity.loginName + "&" + flatMapper.activity.edit_password.getText().toString());
                    }
                    // Keyed per app version and account, e.g. version code 12 and login "abc" give
                    // "IsFirstLogin12abc"; the flag ends up false either way.
                    String isFirstTimeKey = "IsFirstLogin" + AppUtils.getVersionCode() + flatMapper.activity.loginName;
                    if (PreferencesUtils.getDefaultBoolean(isFirstTimeKey, true)) {
                        PreferencesUtils.putDefaultBoolean(isFirstTimeKey, false);
                    }
                }
                subscriber.onNext(response);
                subscriber.onCompleted();
            } else {
                subscriber.onError(new RxThrowable(0, ResourceUtils.getString(R.string.request_fail)));
            }
        }
    }
}
