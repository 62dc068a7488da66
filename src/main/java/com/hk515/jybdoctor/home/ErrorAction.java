/*
 * Rx error action that casts the received object to Throwable and passes it to handleError, whose
 * body is empty.
 */
package com.hk515.jybdoctor.home;

class ErrorAction implements rx.functions.Action1 {
    final MainIndexFragment fragment;

    ErrorAction(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object throwable) {
        handleError((Throwable) throwable);
    }

    public void handleError(Throwable throwable) {

    }
}
