/*
 * Rx error action for DoctorAssistantActivity whose handler does nothing, so a failing stream ends
 * with no visible reaction.
 */
package com.hk515.jybdoctor.home;

import rx.functions.Action1;

/**
 * Description:忽略
 */
class ErrorIgnoreAction implements Action1 {

    final DoctorAssistantActivity activity;

    ErrorIgnoreAction(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        onError((Throwable) o);
    }

    public void onError(Throwable e) {

    }
}
