/*
 * Handles the reply to the credentials update sent with tag 0. The loading dialog is dismissed
 * first, so it closes whatever the outcome. An arg1 of 1001 returns RESULT_OK, with an intent
 * naming MyWalletActivity, to the caller and finishes; any other code shows the message in
 * msg.obj.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.mine.wallet.my_wallet_mvp.MyWalletActivity;
import com.hk515.util.ToastUtils;

class WithdrawalCredentialsHandler extends Handler {

    final WithdrawalCredentialsActivity activity;

    WithdrawalCredentialsHandler(WithdrawalCredentialsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    Intent intent = new Intent(activity, MyWalletActivity.class);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else
                    ToastUtils.show(msg.obj.toString());
                break;
        }
    }
}
