/*
 * Dialog callback for the missing-account prompt: confirming opens the account settings with the
 * stored ID card number, while cancelling does nothing and the which argument plays no part.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import com.hk515.jybdoctor.helper.DialogHelper;

class AccountSetupDialogListener implements DialogHelper.ChoiceCallback{
     final MyWalletActivity activity;
     AccountSetupDialogListener(MyWalletActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onConfirm(int which) {
         activity.openAccountSafetyWithId();
     }

     @Override
     public void onCancel(int which) {
     }
 }
