/*
 * flatMap step in RequestTask.asObservable that wraps each Response in a ResponseEmitter bound to
 * the owning task. This gives the emitter access to the task's requestCode and handleErrorCode.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import rx.Observable;
import rx.functions.Func1;

class ResponseFlatMapper implements Func1<Response, Observable<Response>> {
    final RequestTask request;

    ResponseFlatMapper(RequestTask request) {
        this.request = request;
    }

    @Override
    public Observable<Response> call(Response msg) {
        return Observable.create(new ResponseEmitter(this, msg));
    }
}
