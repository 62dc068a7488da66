/*
 * Rx mapping step that turns each validated Studio into the Observable of an
 * ApplyWorkingGroupRequest, so the apply request runs inside the create chain.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.Studio;

import rx.Observable;
import rx.functions.Func1;

class StudioCreateRequestFunc implements Func1<Studio, Observable<Response>> {
    final CreateStudioActivity activity;

    StudioCreateRequestFunc(CreateStudioActivity createStudioActivity) {
        activity = createStudioActivity;
    }

    @Override
    public Observable<Response> call(Studio studio) {
        return new ApplyWorkingGroupRequest(this, activity, studio).asObservable();
    }
}
