/*
 * Emits one Response per subscription. A successful Response passes through as onNext followed by
 * onCompleted. A failed one becomes an RxThrowable error that carries the mapper's code and the
 * server message.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import com.hk515.jybdoctor.R;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;

import rx.Observable;
import rx.Subscriber;

class FailureEmitter implements Observable.OnSubscribe {
    final FailureMapper mapper;
    final Response response;

    FailureEmitter(FailureMapper mapper, Response response) {
        this.mapper = mapper;
        this.response = response;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        Subscriber<? super Response> subscriber = (Subscriber<? super Response>) o;
        emit(subscriber);
    }

    public void emit(Subscriber<? super Response> subscriber) {
        if (response.isSuccess) {
            subscriber.onNext(response);
            subscriber.onCompleted();
        } else {
            // An empty server msg falls back to the generic request-failure string, so the error
            // has text even when the server sent none.
            subscriber.onError(new RxThrowable(mapper.code,
                    StringUtils2.isEmpty(response.msg) ? ResourceUtils.getString(R.string.request_fail) : response.msg));
        }
    }
}
