/*
 * RxJava step that ignores its Boolean input and returns the observable of a new doctor-detail
 * request built on the fragment's activity.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

class DoctorDetailLoader implements rx.functions.Func1<Boolean, rx.Observable<Response>> {
    final MainIndexFragment fragment;

    DoctorDetailLoader(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public rx.Observable<Response> call(Boolean b) {
        return new DoctorDetailRequest(this, fragment.getActivity()).asObservable();
    }
}
