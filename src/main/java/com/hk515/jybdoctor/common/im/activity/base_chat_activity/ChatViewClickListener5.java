/*
 * Passes each debounced click to BaseChatActivity.onClick; the ButterKnife base class suppresses
 * further clicks until the current click has finished its handling.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChatViewClickListener5 extends DebouncingOnClickListener {
    final BaseChatActivity$$ViewBinder binder;
    final BaseChatActivity activity;

    ChatViewClickListener5(BaseChatActivity$$ViewBinder binder, BaseChatActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
