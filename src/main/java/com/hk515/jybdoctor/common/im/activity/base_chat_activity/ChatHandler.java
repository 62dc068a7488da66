/*
 * Handler that passes every message it receives straight to BaseChatActivity.handleHandlerMessage,
 * so all message handling logic lives in the activity.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.os.Handler;
import android.os.Message;

/**
 * 处理Handler消息
 *
 */
class ChatHandler extends Handler {

    final BaseChatActivity activity;

    ChatHandler(BaseChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleHandlerMessage(msg);
    }
}
