package com.hk515.jybdoctor.common.im.service;

import com.hk515.util.LogUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Handles the queried history of one contact. A non-empty result is handed to the shared executor;
 * an empty one of the last contact ends the sync.
 */
class MessageQueryCallback implements RequestCallback {
    final RecentContactsCallback owner;
    final ExecutorService executor;
    final RecentContact contact;
    final List contacts;
    final int total;

    MessageQueryCallback(RecentContactsCallback owner, ExecutorService executor, RecentContact contact, List contacts, int total) {
        this.owner = owner;
        this.executor = executor;
        this.contact = contact;
        this.contacts = contacts;
        this.total = total;
    }

    @Override
    public void onSuccess(Object o) {
        handleMessages((List<IMMessage>) o);
    }

    public void handleMessages(List<IMMessage> messages) {
        try {
            if (messages != null && messages.size() != 0) {
                LogUtils.logInfo("sync_db", "sync db " + messages.size());
                // Once shut down, the executor would reject new tasks. This check skips them
                // instead.
                if (executor != null && !executor.isShutdown()) {
                    executor.execute(new SyncMessagesTask(this, messages));
                }
            } else if (contact == contacts.get(total - 1)) {
                // No task runs for an empty history, so the last contact ends the sync here.
                executor.shutdown();
                SyncDbService.syncing = false;
            }
        } catch (Exception e) {
            LogUtils.logException("sync_db", e);
        }
    }

    @Override
    public void onFailed(int i) {
        LogUtils.logError("sync_db", "onFailed -> " + i);
    }

    @Override
    public void onException(Throwable throwable) {
        LogUtils.logException("sync_db", throwable);
    }
}
