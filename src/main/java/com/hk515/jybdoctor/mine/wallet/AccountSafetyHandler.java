/*
 * Handles the reply to a request tagged 301 on the UI thread. It copies the returned Drawcash into
 * AccountSafetyActivity's fields and makes the withdraw-password row visible. An arg1 of 1001 with
 * a non-null Drawcash is the success path; anything else shows the activity's failure state
 * instead.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Drawcash;

class AccountSafetyHandler extends Handler {

    final AccountSafetyActivity activity;

    AccountSafetyHandler(AccountSafetyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 301:
                // A code other than 1001, or a 1001 reply with no payload, ends in
                // showFailureState and leaves the row's visibility unchanged.
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        HttpUtils.hideLoadState(activity);

                        Drawcash drawcash = (Drawcash) msg.obj;
                        activity.hasWithdrawPassword = drawcash.isHasSet();
                        activity.idCard = drawcash.getIdentityCardNumber();
                        activity.needReload = true;

                        if (activity.hasWithdrawPassword)
                            activity.tv_password.setText("修改提现密码");
                        else
                            activity.tv_password.setText("设置提现凭证");

                        activity.rl_setwithdrawpassword.setVisibility(View.VISIBLE);

                    } else
                        HttpUtils.showFailureState(activity, activity);
                } else
                    HttpUtils.showFailureState(activity, activity);

                break;
        }
    }
}
