/*
 * Listens for the database migration's start, failed and finished broadcasts on behalf of the
 * start-up activity. Start sets its upgrading flag and shows a loading dialog. Failure and
 * completion clear the flag, write the user card and hide the dialog.
 */
package com.hk515.jybdoctor.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

class DatabaseUpdateReceiver extends BroadcastReceiver {

    final InitActivity activity;

    DatabaseUpdateReceiver(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("INTENT_ACTION_DATABASE_UPDATE_START".equals(action)) {
            activity.isUpgrading = true;
            HttpUtils.showLoading(activity, "数据迁移中，请稍候");
            LogUtils.info("start upgrade");
        } else if ("INTENT_ACTION_DATABASE_UPDATE_FAILED".equals(action)) {
            ToastUtils.show("数据迁移失败");
            activity.isUpgrading = false;
            //同步用户信息到数据库
            activity.syncUserVcard();
            HttpUtils.dismissLoading();
            // On failure the start-up activity just closes and does not go on to the next screen.
            activity.finish();
        } else if ("INTENT_ACTION_DATABASE_UPDATE_FINISHED".equals(action)) {
            activity.isUpgrading = false;
            //同步用户信息到数据库
            activity.syncUserVcard();
            HttpUtils.dismissLoading();
            // If the guide is still showing, nothing happens here; onGuideFinished navigates later
            // because isUpgrading is now false.
            if (activity.guideFinished) {
                activity.launchNextScreen();
            }
        }
    }
}
