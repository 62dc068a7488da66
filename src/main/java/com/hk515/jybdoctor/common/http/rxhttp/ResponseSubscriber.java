package com.hk515.jybdoctor.common.http.rxhttp;

import com.hk515.util.StringUtils2;

import rx.Subscriber;

/**
 * Splits results into onSuccess and onFailure. Stream errors also end in onFailure, so callers
 * never receive a raw Throwable.
 */
public abstract class ResponseSubscriber extends Subscriber {
    @Override
    public void onNext(Object o) {
        dispatch((Response) o);
    }

    /** dispatch to onSuccess() or onFailure() */
    public void dispatch(Response msg) {
        if (msg != null && msg.isSuccess) {
            onSuccess(msg);
        } else {
            // A null result becomes a fresh Response, so onFailure always receives a non-null
            // value carrying the default failure text.
            msg = msg == null ? new Response() : msg;
            onFailure(msg);
        }
    }

    @Override
    public void onError(Throwable t) {
        Response msg = new Response();
        // Only a non-empty RxThrowable message replaces the default failure text. Other throwables
        // keep the default.
        if (t instanceof RxThrowable && !StringUtils2.isEmpty(t.getMessage())) {
            msg.msg = t.getMessage();
        }
        onFailure(msg);
    }

    @Override
    public void onCompleted() {
        // not implement
    }

    /** occurs when (msg != null && msg.isSuccess) is true */
    public abstract void onSuccess(Response msg);

    /** occurs when (msg == null || !msg.isSuccess) is true, | Throwable is encountered */
    public abstract void onFailure(Response msg);
}
