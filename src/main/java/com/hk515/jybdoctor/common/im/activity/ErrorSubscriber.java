/*
 * Ends the activity when loading images fails, setting result code -999 before finishing, so the
 * caller receives no selection.
 */
package com.hk515.jybdoctor.common.im.activity;

import rx.functions.Action1;

class ErrorSubscriber implements Action1<Throwable> {

    final SelectImageActivity activity;

    ErrorSubscriber(SelectImageActivity a) {
        this.activity = a;
    }

    @Override
    public void call(Throwable throwable) {
        onLoadError(throwable);
    }

    public void onLoadError(Throwable e) {
        activity.setResult(-999);
        activity.finish();
    }
}
