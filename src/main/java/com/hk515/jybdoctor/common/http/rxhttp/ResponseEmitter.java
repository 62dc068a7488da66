/*
 * Post-processes each Response from RequestEmitter. It logs the URL and JSON, stamps the task's
 * requestCode and lets the task react to server error codes, then forwards the Response.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import com.hk515.util.LogUtils;

import rx.Observable;
import rx.Subscriber;

class ResponseEmitter implements Observable.OnSubscribe {
    final ResponseFlatMapper flatMapper;
    final Response response;

    ResponseEmitter(ResponseFlatMapper flatMapper, Response response) {
        this.flatMapper = flatMapper;
        this.response = response;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        emit((Subscriber<? super Response>) o);
    }

    public void emit(Subscriber<? super Response> subscriber) {
        // jsonObject must be set here; a Response built without JSON cannot pass this line.
        LogUtils.logInfo("response", response.requestUrl + "\n" + response.jsonObject.toString());

        response.setRequestCode(flatMapper.request.requestCode);

        if (!response.isSuccess) {
            flatMapper.request.handleErrorCode(response.code, response.msg);
        }
        // A failed Response is still emitted through onNext, not onError, and
        // ResponseSubscriber.dispatch routes it to onFailure.
        subscriber.onNext(response);
        subscriber.onCompleted();
    }
}
