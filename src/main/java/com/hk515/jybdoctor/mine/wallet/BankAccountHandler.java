/*
 * Fills BankAccountActivity from the account-list reply in message 0. With data, the first account
 * supplies the number, bank name, branch and payment-account id. The view then shows the bank
 * name, a space, and the number formatted by StringUtils2.formatBankAccount. A null list shows the
 * add prompt, and a non-1001 reply shows the failure state.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.AccountType;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

class BankAccountHandler extends Handler {
	final BankAccountActivity activity;

	BankAccountHandler(BankAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 1001) {
				HttpUtils.hideLoadState(activity);
				if (msg.obj != null) {
					// Only this path sets the flag, so a reply without data never clears it.
					activity.hasBankAccount = true;
					ArrayList<AccountType> list = (ArrayList<AccountType>) msg.obj;
					activity.bankAccountNumber = list.get(0).getAccountId();
					activity.bankName = list.get(0).getPaymentAccountName();
					activity.subBankName = list.get(0).getBranchBank();
					activity.accountView.setText(activity.bankName + " " + StringUtils2.formatBankAccount(null, activity.bankAccountNumber));
					activity.bankAccountId = list.get(0).getDoctorPaymentAccountId();
				} else {
					activity.accountView.setText("点击添加");
				}
			} else {
				HttpUtils.showFailureState(activity, activity);
			}
			break;
		}
	}
}
