/*
 * Dialog callback for the missing-credential prompt: confirming opens the withdrawal-credential
 * screen for the activity, while cancelling leaves everything as is and which plays no part.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import com.hk515.jybdoctor.helper.DialogHelper;

 class CredentialSetupDialogListener implements DialogHelper.ChoiceCallback{
     final MyWalletActivity activity;
     CredentialSetupDialogListener(MyWalletActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onConfirm(int which) {
         activity.openWithdrawalCredentials();
     }

     @Override
     public void onCancel(int which) {
     }
 }
