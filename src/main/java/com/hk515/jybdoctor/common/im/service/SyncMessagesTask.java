/*
 * Executor task that stores one contact's queried history locally. It keeps messages that have a
 * MessageAttachment, a non-empty uuid and a sender other than the user's own chatId. It then drops
 * those whose uuid queryExistingNimIds already finds for the user's hkId and hands the rest to
 * ImMessageHandler. Whether the task succeeds or throws, the task of the last queried contact
 * shuts the shared executor down and clears SyncDbService.syncing.
 */
package com.hk515.jybdoctor.common.im.service;

import com.hk515.jybdoctor.common.im.ImMessageHandler;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.nim.MessageAttachment;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SyncMessagesTask implements Runnable {
    final MessageQueryCallback callback;
    final List messages;

    SyncMessagesTask(MessageQueryCallback callback, List messages) {
        this.callback = callback;
        this.messages = messages;
    }

    @Override
    public void run() {
        try {
            List<String> uuids = new ArrayList<>();
            List<IMMessage> insertMsgList = new ArrayList<>();
            for (IMMessage message : (List<IMMessage>) messages) {
                if (message.getAttachment() != null) {
                    if (message.getAttachment() instanceof MessageAttachment && !message.getFromAccount().equals(callback.owner.user.chatId)) {
                        if (!StringUtils2.isEmpty(message.getUuid())) {
                            uuids.add(message.getUuid());
                            insertMsgList.add(message);
                        }
                    }
                }
            }

            if (uuids.size() > 0) {
                // Messages whose uuid is already stored are not inserted again
                Map<String, String> attachmentMap = ChatImageLookup.queryExistingNimIds(callback.owner.user.hkId, uuids);
                // A null map skips the insert entirely, whereas an empty map keeps every
                // candidate.
                if (attachmentMap != null) {

                    // Walking backwards keeps each removal from shifting the indices not yet
                    // visited.
                    for (int i = insertMsgList.size() - 1; i >= 0; i--) {
                        IMMessage nimMessage = insertMsgList.get(i);
                        if (attachmentMap.containsKey(nimMessage.getUuid())) {
                            insertMsgList.remove(nimMessage);
                        }
                    }

                    // Elapsed time counts from SyncDbService.startSync, through the startTime
                    // passed along.
                    LogUtils.logInfo("sync_db", "sync chat db end: " + (System.currentTimeMillis() - callback.owner.startTime));

                    LogUtils.logInfo("sync_db", "insertMsgList size : " + insertMsgList.size());
                    if (insertMsgList.size() > 0) {
                        ImMessageHandler.getInstance().handleNimMessages(insertMsgList);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException("sync_db", e);
        } finally {
            // shutdown lets tasks already queued finish. A MessageQueryCallback that arrives later
            // sees isShutdown and skips its batch.
            if (callback.contact == callback.contacts.get(callback.total - 1)) {
                callback.executor.shutdown();
                SyncDbService.syncing = false;
                LogUtils.logInfo("sync_db", "syncDbExecutor.shutdown();");
            }
        }
    }
}
