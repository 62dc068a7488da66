/*
 * Runs RequestTask.doRequest when subscribed and emits its Response. If the call throws or returns
 * null, it emits an RxThrowable with code 999 instead.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import rx.Observable;
import rx.Subscriber;

class RequestEmitter implements Observable.OnSubscribe {
    final RequestTask request;

    RequestEmitter(RequestTask request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        emit((Subscriber<? super Response>) o);
    }

    public void emit(Subscriber<? super Response> subscriber) {
        // Starts as the generic failure text, and a connection error appends a code suffix: for
        // example, a SocketTimeoutException gives that text followed by the SOCKET_TIME_OUT value.
        String errorMsg = ResourceUtils.getString(R.string.request_fail);
        Response response = null;
        try {
            response = request.doRequest();
        } catch (Throwable t) {
            try {
                if (t instanceof ConnectException) {
                    errorMsg += HttpUtils.HttpErrorCode.CON_ERROR.getValue();
                } else if (t instanceof SocketTimeoutException) {
                    errorMsg += HttpUtils.HttpErrorCode.SOCKET_TIME_OUT.getValue();
                } else if (t instanceof ConnectTimeoutException) {
                    errorMsg += HttpUtils.HttpErrorCode.CON_TIME_OUT.getValue();
                }
            } catch (Exception ex) {
                LogUtils.logException(ex);
            }
        }
        // A null Response from doRequest is handled the same way as a thrown error.
        if (response != null) {
            subscriber.onNext(response);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new RxThrowable(999, errorMsg));
        }
    }
}
