/*
 * When run, scrolls the chat list 30 dp toward the top over 1000 ms; the negative distance gives
 * the upward direction.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.util.DisplayUtils;

class ScrollListRunnable implements Runnable {

    final ChatMessageController owner;

    ScrollListRunnable(ChatMessageController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.mListView.smoothScrollBy(-DisplayUtils.dp2px(30),1000);
    }
}
