/*
 * Rx error action for MainIndexFragment whose handler does nothing, so errors from the stream are
 * dropped silently.
 */
package com.hk515.jybdoctor.home;

import rx.functions.Action1;

class MainIndexErrorAction implements Action1 {

    final MainIndexFragment fragment;

    MainIndexErrorAction(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        onError((Throwable) o);
    }

    public void onError(Throwable e) {

    }

}
