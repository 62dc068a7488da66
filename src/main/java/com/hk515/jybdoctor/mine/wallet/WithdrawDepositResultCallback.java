/*
 * Completes a withdrawal submission from WithdrawDepositActivity. Both outcomes close the loading
 * dialog and re-enable the button that submitWithdraw disabled. On success it opens
 * SuccessWithdrawActivity and closes the form; on failure it shows the server message and leaves
 * the form as it was.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.content.Intent;
import android.os.Bundle;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.util.ToastUtils;

class WithdrawDepositResultCallback extends ResponseSubscriber {

    final WithdrawDepositActivity activity;

    WithdrawDepositResultCallback(WithdrawDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response result) {
        HttpUtils.dismissLoading();
        activity.btn_withdraw.setClickable(true);
        Intent intent = new Intent(activity, SuccessWithdrawActivity.class);
        Bundle bundle = new Bundle();
        // The bank text is passed as displayed, already masked, and the money is the raw input,
        // which SuccessWithdrawActivity then formats.
        String bankAccount = activity.tv_bank.getText().toString();
        bundle.putString("EXTRA_ACCOUNT", bankAccount);
        bundle.putString("EXTRA_MONEY", activity.et_money.getText().toString());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(Response result) {
        HttpUtils.dismissLoading();
        activity.btn_withdraw.setClickable(true);
        ToastUtils.show(result.msg);
    }
}
