/*
 * Rx source that validates the create-studio form when subscribed and emits one Studio built from
 * it, or an error.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.util.StringUtils2;

import rx.Observable;
import rx.Subscriber;

class CurrentStudioSubscriber implements Observable.OnSubscribe {
    final CreateStudioActivity activity;

    CurrentStudioSubscriber(CreateStudioActivity createStudioActivity) {
        activity = createStudioActivity;
    }

    @Override
    public void call(Object subscriber) {
        emitStudio((Subscriber) subscriber);
    }

    public void emitStudio(Subscriber<? super Studio> subscriber) {
        String error = activity.validateInput();
        // An empty validation message means valid: the built studio is also stored on the
        // activity, then emitted and completed; otherwise the stream errors with RxThrowable code
        // 1 carrying the message.
        if (StringUtils2.isEmpty(error)) {
            activity.studio = activity.buildStudio();
            subscriber.onNext(activity.studio);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new RxThrowable(1, error));
        }
    }
}
