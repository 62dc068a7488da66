/*
 * Answers the no-account dialog raised by WithdrawDepositHandler. Confirming opens
 * AccountSafetyActivity, and cancelling finishes the withdrawal screen.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.content.Intent;

import com.hk515.jybdoctor.helper.DialogHelper;

class WithdrawDepositAccountSetupListener implements DialogHelper.ChoiceCallback {
    final WithdrawDepositHandler handler;

    WithdrawDepositAccountSetupListener(WithdrawDepositHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm(int index) {
        // The withdrawal screen is not finished here, so it stays beneath the new screen.
        Intent intent = new Intent(handler.activity, AccountSafetyActivity.class);
        handler.activity.startActivity(intent);
    }

    @Override
    public void onCancel(int index) {
        handler.activity.finish();
    }
}
