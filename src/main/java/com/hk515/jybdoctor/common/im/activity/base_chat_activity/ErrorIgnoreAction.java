package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.util.LogUtils;

import rx.functions.Action1;

/**
 * A failed scroll to the unread divider is only logged.
 */
class ErrorIgnoreAction implements Action1 {
    final ChatActView view;

    ErrorIgnoreAction(ChatActView view) {
        this.view = view;
    }

    @Override
    public void call(Object o) {
        LogUtils.logException((Throwable) o);
    }
}
