/*
 * Completes a blocking send from NimManager.sendMessageSync. Each outcome writes result[0],
 * records any error on the ChatMessage, and then counts down the latch the sender is waiting on.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.concurrent.CountDownLatch;

class SendMessageCallback implements RequestCallback {

    final NimManager manager;

    // [成功标识,同步锁,源消息(可直接修改可带回)]
    final boolean[] result;
    final CountDownLatch latch;
    final ChatMessage message;

    SendMessageCallback(NimManager manager, boolean[] result, CountDownLatch latch, ChatMessage message) {
        this.manager = manager;
        this.result = result;
        this.latch = latch;
        this.message = message;
    }

    @Override
    public void onSuccess(Object o) {
        onSendSuccess((Void) o);
    }

    public void onSendSuccess(Void aVoid) {
        // result is written before countDown, so the value is visible to the thread returning from
        // await.
        result[0] = true;
        latch.countDown();
    }

    @Override
    public void onFailed(int code) {
        LogUtils.logInfo("nim", "msg send failed --> " + code);
        message.sendErrorCode = code;
        // The code and its text stay on the caller's message. For example, 803 gives the
        // team-not-found text, and an unlisted code gives an empty string.
        message.sendErrorStr = manager.getErrorMessage(code);
        result[0] = false;
        latch.countDown();
    }

    @Override
    public void onException(Throwable exception) {
        LogUtils.logException("nim", exception);
        if (UserSession.getInstance().isLogin()) {
            User user = UserSession.getInstance().getUser();
            // An exception while the session user lacks a chatId or token is recorded as code
            // 1001, the account error. Otherwise the error fields are left as they were.
            if (StringUtils2.isEmpty(user.chatId) || StringUtils2.isEmpty(user.chatToken)) {
                message.sendErrorCode = 1001;
                message.sendErrorStr = manager.getErrorMessage(1001);
            }
        }
        result[0] = false;
        latch.countDown();
    }
}
