/*
 * Converts an incoming custom notification into a one-message list and feeds it to
 * ImMessageHandler, the same handler that received messages go to, so notifications are processed
 * like ordinary chat messages. It acts only while a user session is logged in.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.ImMessageHandler;
import com.hk515.util.LogUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CustomNotificationObserver implements Observer<CustomNotification> {

    final NimManager manager;

    CustomNotificationObserver(NimManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(CustomNotification notification) {
        LogUtils.logInfo("nim", "received custom notification --> " + notification.getContent());
        if (UserSession.getInstance().isLogin()) {
            try {
                // The message is a P2P session addressed to the current user's chatId and wraps
                // the content's data object. The sender is then set from the notification. Any
                // failure while parsing the content or building the message is logged and the
                // notification is dropped.
                IMMessage message = MessageBuilder.createCustomMessage(UserSession.getInstance().getUser().chatId,
                        SessionTypeEnum.P2P, new MessageAttachment((new JSONObject(notification.getContent())).optJSONObject("data")));
                message.setFromAccount(notification.getFromAccount());
                List<IMMessage> messages = new ArrayList<IMMessage>();
                messages.add(message);
                ImMessageHandler.getInstance().handleNimMessages(messages);
            } catch (Exception e) {
                LogUtils.logInfo("nim", "failed to handle custom notification --> " + e);
            }
        }
    }
}
