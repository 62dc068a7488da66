/*
 * Rx action that writes each emitted String into DbLookActivity's text_content view, replacing
 * whatever was shown.
 */
package com.hk515.jybdoctor.home;

import rx.functions.Action1;

class DbLookContentAction implements Action1 {

    final DbLookActivity activity;

    DbLookContentAction(DbLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
        showContent((String) obj);
    }

    public void showContent(String result) {
        activity.text_content.setText(result);
    }
}
