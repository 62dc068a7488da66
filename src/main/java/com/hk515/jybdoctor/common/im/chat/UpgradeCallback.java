/*
 * Receives the upgrade chain's result on the main thread. Both outcomes clear
 * DatabaseHelper.upgrading and send a local broadcast, finished or failed; on failure the database
 * file is also deleted and DatabaseManager.resetInstance() is called.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

class UpgradeCallback extends ResponseSubscriber {
    final DatabaseHelper helper;

    UpgradeCallback(DatabaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Response response) {
        DatabaseHelper.upgrading = false;
        ToastUtils.show("数据库升级成功");
        //send broadcast
        Intent intent = new Intent("INTENT_ACTION_DATABASE_UPDATE_FINISHED");
        LocalBroadcastManager.getInstance(MApplication.getContext()).sendBroadcast(intent);
    }

    @Override
    public void onFailure(Response response) {
        DatabaseHelper.upgrading = false;
        if (LogUtils.isEnabled()) {
            // The failure toast appears only when logging is enabled; the broadcast below is sent
            // either way.
            ToastUtils.show("数据库升级失败");
        }
        // The file is deleted before the FAILED broadcast, so receivers already find the database
        // gone.
        MApplication.getContext().deleteDatabase("HK_DOCTOR_V1.0");
        DatabaseManager.resetInstance();
        Intent intent = new Intent("INTENT_ACTION_DATABASE_UPDATE_FAILED");
        LocalBroadcastManager.getInstance(MApplication.getContext()).sendBroadcast(intent);
    }
}
