/*
 * Touch listener that forwards each event to BaseChatActivity.onTouch unchanged; the boolean the
 * activity returns tells Android whether this touch was consumed.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener2 implements View.OnTouchListener {
    final BaseChatActivity$$ViewBinder binder;
    final BaseChatActivity activity;

    ChatTouchListener2(BaseChatActivity$$ViewBinder binder, BaseChatActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.onTouch(view, event);
    }
}
