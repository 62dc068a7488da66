/*
 * Steps EditingBankAccountActivity through the password check, the save and the account lookup.
 * Message 4097 answers the check from EditingBankPasswordListener. On success the save text
 * appears, isVerified is set, the bank row, branch field and account field become editable, and
 * the dialogs close. On failure hasChanged is reset to allow another attempt. Message 0 returns
 * the bank name and number to the caller, and message 111 keeps the first account's identifier and
 * payment-account id. Every non-success path of messages 0 and 111 shows the failure state.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.AccountType;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.util.List;

class EditingBankAccountHandler extends Handler {
	final EditingBankAccountActivity activity;

	EditingBankAccountHandler(EditingBankAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			HttpUtils.dismissLoading();
			if (msg.arg1 == 1001) {
				activity.topBar.setRightText("保存", activity);
				activity.isVerified = true;
				activity.bankLayout.setEnabled(true);
				ViewUtils.setEditable(activity.subBankEdit, true);
				ViewUtils.setEditable(activity.accountEdit, true);
				activity.subBankEdit.setSelection(activity.subBankEdit.length());
				// Both fields take the text_main colour once they become editable.
				activity.subBankEdit.setTextColor(activity.getResources().getColor(R.color.text_main));
				activity.accountEdit.setTextColor(activity.getResources().getColor(R.color.text_main));
				// The account text is set before the selection, so length() covers the restored
				// number.
				activity.accountEdit.setText(activity.bankAccount);
				activity.accountEdit.setSelection(activity.accountEdit.length());
				DialogHelper.dismissDialogs(activity);
			} else {
				ToastUtils.show("登录密码输入错误");
				activity.hasChanged = false;
			}
			break;
		case 0:
			HttpUtils.dismissLoading();
			if (msg.arg1 == 1001) {
				// The intent names BankAccountActivity but is only handed to setResult as a data
				// carrier; no activity is started here.
				Intent intent = new Intent(activity, BankAccountActivity.class);
				intent.putExtra("EXTRA_BANK_NAME", activity.bankNameView.getText().toString());
				intent.putExtra("EXTRA_BANK_ACCOUNT", activity.accountEdit.getText().toString());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				HttpUtils.showFailureState(activity, activity);
			}
			break;
		case 111:
			HttpUtils.hideLoadState(activity);
			if (msg.arg1 == 1001) {
				if (msg.obj != null) {
					List<AccountType> payment = (List<AccountType>) msg.obj;
					activity.bankIdentify = payment.get(0).getAccountIdentify();
					activity.paymentAccountId = payment.get(0).getDoctorPaymentAccountId();
				} else {
					HttpUtils.showFailureState(activity, activity);
				}
			} else {
				HttpUtils.showFailureState(activity, activity);
			}
			break;
		}
	}
}
