package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

/**
 * Ignores the response and returns whatever needsNotice reports.
 */
class IsWorkingFunc implements rx.b.f<Response, Boolean> {

    final DoctorAssistantActivity activity;

    IsWorkingFunc(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean a(Response response) {
        return activity.needsNotice();
    }
}
