/*
 * Error subscriber for the search pipeline; call forwards to onError, whose body is empty.
 */
package com.hk515.jybdoctor.helper;

import rx.functions.Action1;

class SearchErrorAction implements Action1<Throwable> {
    final BaseSearchList owner;

    SearchErrorAction(BaseSearchList owner) {
        this.owner = owner;
    }

    public void call(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
    }
}
