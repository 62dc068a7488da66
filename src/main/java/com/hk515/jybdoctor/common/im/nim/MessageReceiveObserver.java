/*
 * Passes every batch of received IM messages to ImMessageHandler. When logging is enabled, it then
 * logs the payload of each MessageAttachment in the batch.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.jybdoctor.common.im.ImMessageHandler;
import com.hk515.util.LogUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import org.json.JSONObject;

class MessageReceiveObserver implements Observer<List<IMMessage>> {

    final NimManager manager;

    MessageReceiveObserver(NimManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(List<IMMessage> messages) {
        // Handling comes first, so the debug logging below does not hold it back. A payload that
        // fails to parse again is logged as an exception and skipped.
        ImMessageHandler.getInstance().handleNimMessages(messages);

        if (LogUtils.isEnabled()) {
            for (IMMessage msg : messages) {
                if (msg.getAttachment() instanceof MessageAttachment) {
                    try {
                        LogUtils.logInfo("nim", new JSONObject(((MessageAttachment) msg.getAttachment()).jsonObjectStr).toString());
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
            }
        }
    }
}
