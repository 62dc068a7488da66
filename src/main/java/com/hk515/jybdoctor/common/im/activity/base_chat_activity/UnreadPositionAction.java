package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.view.View;

import rx.functions.Action1;

/**
 * Scrolls the list to the first unread divider and hides the unread bubble. -1 (no divider) only
 * hides the bubble.
 */
class UnreadPositionAction implements Action1 {
    final ChatActView view;

    UnreadPositionAction(ChatActView view) {
        this.view = view;
    }

    @Override
    public void call(Object o) {
        int position = (Integer) o;
        if (position >= 0) {
            view.activity.mListView.setSelection(position + view.activity.mListView.getHeaderViewsCount());
        }
        view.activity.btn_unread_bubble.setVisibility(View.GONE);
    }
}
