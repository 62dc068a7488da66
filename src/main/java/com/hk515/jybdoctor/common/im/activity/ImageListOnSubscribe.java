/*
 * Supplies the observable's source. On subscription it queries the device's images through the
 * activity and emits the list as one value followed by completion. If the query returns null, it
 * emits an error instead.
 */
package com.hk515.jybdoctor.common.im.activity;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class ImageListOnSubscribe implements Observable.OnSubscribe<List<SelectImageActivity.ImageItem>> {

    final SelectImageActivity activity;

    ImageListOnSubscribe(SelectImageActivity a) {
        this.activity = a;
    }

    @Override
    public void call(Subscriber<? super List<SelectImageActivity.ImageItem>> subscriber) {
        emitImages(subscriber);
    }

    public void emitImages(Subscriber<? super List<SelectImageActivity.ImageItem>> subscriber) {
        // onCreate subscribes on Schedulers.io(), so this media query runs off the main thread.
        List<SelectImageActivity.ImageItem> items = activity.queryImages(MApplication.getContext());
        if (items != null) {
            subscriber.onNext(items);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new RxThrowable(0, "get image error"));
        }
    }
}
