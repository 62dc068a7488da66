/*
 * Rx error action that shows the message of an emitted Throwable in DbLookActivity's text_content
 * view, in place of earlier content.
 */
package com.hk515.jybdoctor.home;

import rx.functions.Action1;

class DbLookErrorAction implements Action1 {

    final DbLookActivity activity;

    DbLookErrorAction(DbLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
        showError((Throwable) obj);
    }

    public void showError(Throwable e) {
        activity.text_content.setText(e.getMessage());
    }
}
