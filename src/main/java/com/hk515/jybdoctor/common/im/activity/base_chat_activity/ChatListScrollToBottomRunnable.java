/*
 * Runnable that smoothly scrolls the activity's chat list to its last item.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

class ChatListScrollToBottomRunnable implements Runnable {
    final ChatActView view;
    ChatListScrollToBottomRunnable(ChatActView view){
        this.view = view;
    }
    @Override
    public void run() {
        // Both the list and its adapter must exist; with 20 items the scroll target is position
        // 19.
        if (view.activity.mListView != null && view.activity.mListView.getAdapter() != null) {
            // 移动到底部
            view.activity.mListView.smoothScrollToPosition(view.activity.mListView.getAdapter().getCount() - 1);
        }
    }
}
