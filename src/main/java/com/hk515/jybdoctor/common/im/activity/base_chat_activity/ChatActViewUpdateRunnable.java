/*
 * Runnable whose run simply calls toggleMorePanel on the ChatActView it was built with.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

class ChatActViewUpdateRunnable implements Runnable {
    final ChatActView view;

    ChatActViewUpdateRunnable(ChatActView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.toggleMorePanel();
    }
}
