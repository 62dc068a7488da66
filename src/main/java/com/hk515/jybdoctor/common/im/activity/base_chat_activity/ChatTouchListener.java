/*
 * Forwards each touch on its view to BaseChatActivity.onTouch and returns that result, so the
 * activity decides whether the event is consumed; the binder is only stored.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements android.view.View.OnTouchListener{

    final BaseChatActivity$$ViewBinder binder;
    final BaseChatActivity activity;

    ChatTouchListener(BaseChatActivity$$ViewBinder binder,BaseChatActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onTouch(v, event);
    }
}
