/*
 * Turns the result of an asynchronous IM send into a message for the caller's Handler. Every path
 * hands handler, requestId, an outcome flag and the same ChatMessage to
 * HttpUtils.sendDelayedMessage with delay 0. Before posting, the failure paths write an error code
 * and the matching owner.getErrorMessage text onto the message.
 */
package com.hk515.jybdoctor.common.im.nim;

import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.netease.nimlib.sdk.RequestCallback;

class AsyncSendMessageCallback implements RequestCallback {
    final NimManager owner;

    final Handler handler;

    final int requestId;

    final ChatMessage message;

    AsyncSendMessageCallback(NimManager owner, Handler handler, int requestId, ChatMessage message) {
        this.owner = owner;
        this.handler = handler;
        this.requestId = requestId;
        this.message = message;
    }

    @Override
    public void onSuccess(Object o) {
        onSendSuccess((Void) o);
    }

    public void onSendSuccess(Void response) {
        HttpUtils.sendDelayedMessage(handler, requestId, true, message, 0);
    }

    @Override
    public void onFailed(int i) {
        // Stored before posting so the receiver of the handler message can read why the send
        // failed.
        message.sendErrorCode = i;
        message.sendErrorStr = owner.getErrorMessage(i);
        HttpUtils.sendDelayedMessage(handler, requestId, false, message, 0);
        LogUtils.logInfo("nim", "msg send failed --> " + i);
    }

    @Override
    public void onException(Throwable throwable) {
        // An exception brings no code. 1001 is set only for a logged-in user missing chatId or
        // chatToken; otherwise the message's error fields stay as they were.
        if (UserSession.getInstance().isLogin()) {
            User user = UserSession.getInstance().getUser();
            if (StringUtils2.isEmpty(user.chatId) || StringUtils2.isEmpty(user.chatToken)) {
                message.sendErrorCode = 1001;
                message.sendErrorStr = owner.getErrorMessage(1001);
            }
        }

        HttpUtils.sendDelayedMessage(handler, requestId, false, message, 0);
        LogUtils.logException("nim", throwable);
    }
}
