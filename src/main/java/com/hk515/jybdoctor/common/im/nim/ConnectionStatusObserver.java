/*
 * Reacts to IM online-status changes once NimManager has registered it. It logs every non-null
 * status and shows a toast on successful login only while logging is enabled. For a password
 * error, or any status that will not log in again by itself, it broadcasts the status value so
 * other parts of the app can respond.
 */
package com.hk515.jybdoctor.common.im.nim;

import android.content.Intent;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

class ConnectionStatusObserver implements Observer<StatusCode> {

    final NimManager manager;

    ConnectionStatusObserver(NimManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(StatusCode status) {
        if (status == null) {
            return;
        }
        LogUtils.logInfo("nim", "云信用户状态变更: " + status);
        if (status == StatusCode.LOGINED && LogUtils.isEnabled()) {
            ToastUtils.show("云信IM登录成功！");
        }
        if (status == StatusCode.PWD_ERROR || status.wontAutoLogin()) { // 登录过期  被踢下线（多端登录）
            try {
                Intent intent = new Intent("com.hk515.im_login_status_changed");
                // The status's value is put under EXTRA_DATA rather than the enum itself, so
                // receivers read a plain value.
                intent.putExtra("EXTRA_DATA", status.getValue());
                MApplication.getContext().sendBroadcast(intent);
            } catch (Exception e) {
                LogUtils.logException("nim", e);
                // A failed broadcast is logged and reported. A failure of the report itself is
                // swallowed so it does not escape the observer.
                try {
                    DataReportManager.getInstance().reportAction("error:33663 " + e.getMessage());
                } catch (Exception e1) {
                }
            }
        }
    }
}
