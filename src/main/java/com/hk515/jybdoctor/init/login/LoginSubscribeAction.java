/*
 * Source of the account login chain. On subscribe it reads both fields and runs validateInput; on
 * success it stores the name in activity.loginName, emits a single true, then completes.
 */
package com.hk515.jybdoctor.init.login;

import rx.Observable;
import rx.Subscriber;

class LoginSubscribeAction implements Observable.OnSubscribe {
    private final LoginActivity activity;

    LoginSubscribeAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object subscriber) {
        // The raw OnSubscribe type hands in an Object, so it is cast to a Boolean subscriber.
        subscribe((Subscriber<? super Boolean>) subscriber);
    }

    public void subscribe(Subscriber<? super Boolean> subscriber) {
        String username = activity.edit_login_name.getText().toString();
        String password = activity.edit_password.getText().toString();
        // On failure it emits nothing and never completes, so the later steps and the request
        // never run.
        if (activity.validateInput(username, password)) {
            activity.loginName = username;
            subscriber.onNext(true);
            subscriber.onCompleted();
        }
    }
}
