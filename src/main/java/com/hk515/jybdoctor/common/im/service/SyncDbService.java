/*
 * Starts a history sync: it sets the static syncing flag and asks the NIM SDK for recent contacts,
 * handing off to RecentContactsCallback. The request is asynchronous, so the callback chain, not
 * this service, clears syncing when the sync ends or fails.
 */
package com.hk515.jybdoctor.common.im.service;

import android.app.IntentService;
import android.content.Intent;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class SyncDbService extends IntentService {
    private final String tag = "sync_db";

    public static boolean syncing = false;


    public SyncDbService() {
        super("SyncDbService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        startSync();
    }

    private void startSync() {
        try {
            User user = UserSession.getInstance().getUser();
            final long startTime = System.currentTimeMillis();
            // Without a user, nothing is requested and syncing stays as it was.
            if (user != null) {
                syncing = true;
                NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactsCallback(this, user, startTime));
            }
        } catch (Exception e) {
            syncing = false;
            LogUtils.logException(tag, e);
        }
    }
}
