/*
 * Rx map step that ignores the response and passes the activity's needsNotice() result downstream
 * as a Boolean.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import rx.functions.Func1;

class IsWorkingFunc implements Func1<Response, Boolean> {

    final DoctorAssistantActivity activity;

    IsWorkingFunc(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Response response) {
        return activity.needsNotice();
    }
}
