/*
 * Starts per-contact history queries once the recent-contact list arrives. It creates one
 * five-thread pool shared by all query callbacks and queries at most the first 30 contacts. Each
 * MessageQueryCallback gets the list and that capped count, so the callback of the last queried
 * contact can shut the pool down and clear SyncDbService.syncing. Empty input, an exception while
 * starting the queries, or an SDK failure clears syncing at once.
 */
package com.hk515.jybdoctor.common.im.service;

import com.hk515.jybdoctor.entity.User;
import com.hk515.util.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class RecentContactsCallback implements RequestCallback {
    final SyncDbService service;
    final User user;
    final long startTime;

    RecentContactsCallback(SyncDbService service, User user, long startTime) {
        this.service = service;
        this.user = user;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Object o) {
        handleRecentContacts((List<RecentContact>) o);
    }

    public void handleRecentContacts(List<RecentContact> recentContacts) {
        if (recentContacts == null || recentContacts.size() == 0) {
            LogUtils.logInfo("sync_db", "recent contacts is null or size = 0");
            SyncDbService.syncing = false;
            return;
        }

        try {
            ExecutorService syncDbExecutor = Executors.newFixedThreadPool(5);

            int total = recentContacts.size();

            long now = System.currentTimeMillis();

            // max, not total, is passed on. With 45 contacts, indices 0..29 are queried and the
            // contact at index 29 marks the end.
            int max = total > 30 ? 30 : total;

            for (int i = 0; i < max; i++) {
                RecentContact contact = recentContacts.get(i);
                // Query up to 100 of the latest messages of each contact
                IMMessage startMsg = MessageBuilder.createEmptyMessage(contact.getContactId(), contact.getSessionType(), now);
                NIMClient.getService(MsgService.class).queryMessageListEx(startMsg, QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new MessageQueryCallback(this, syncDbExecutor, contact, recentContacts, max));
            }
        } catch (Exception e) {
            // Queries already started before the exception keep running with their callbacks.
            SyncDbService.syncing = false;
            LogUtils.logException("sync_db", e);
        }
    }

    @Override
    public void onFailed(int i) {
        SyncDbService.syncing = false;
        LogUtils.logError("sync_db", "onFailed -> " + i);
    }

    @Override
    public void onException(Throwable throwable) {
        SyncDbService.syncing = false;
        LogUtils.logException("sync_db", throwable);
    }
}
