/*
 * flatMap function that turns each Response into an Observable built by FailureEmitter, using code
 * as the error code.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FailureMapper implements Func1<Response, Observable<Response>> {
    int code = 0;
    public FailureMapper(int code) {
        this.code = code;
    }

    @Override
    public Observable<Response> call(Response msg) {
        // Emission runs on the computation scheduler.
        return Observable.create(new FailureEmitter(this, msg)).subscribeOn(Schedulers.computation());
    }
}
