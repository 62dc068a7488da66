package com.hk515.jybdoctor.home;

class MainIndexErrorAction implements rx.b.b {

    final MainIndexFragment fragment;

    MainIndexErrorAction(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        onError((Throwable) o);
    }

    /**
     * The body is empty: errors passed here are neither shown nor logged.
     */
    public void onError(Throwable e) {

    }

}
