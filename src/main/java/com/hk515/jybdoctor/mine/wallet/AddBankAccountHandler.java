/*
 * Applies the add-bank-account screen's request replies to AddBankAccountActivity. Message 6
 * stores the Drawcash hasSet flag in isSubmitting and the identity-card number in unusedText.
 * Message 111 stores a bank code from the payment-type list. Message 0 completes the submit.
 * Because the submit branch reads isSubmitting, the message-6 reply decides what happens next:
 * either the typed bank name and number are returned to the caller, or the withdrawal-credentials
 * screen is started.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Drawcash;
import com.hk515.jybdoctor.entity.PaymentAccountType;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

class AddBankAccountHandler extends Handler {
	final AddBankAccountActivity activity;

	AddBankAccountHandler(AddBankAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			HttpUtils.dismissLoading();
			// Re-enabled on every submit reply, success or failure, so the button can be pressed
			// again after an error.
			activity.addButton.setClickable(true);
			if (msg.arg1 == 1001) {
				if (activity.isSubmitting) {
					ToastUtils.show("添加账号成功");
					// The result intent is kept in the activity's chooseBankIntent field and
					// carries the bank name and account number as currently shown in the views.
					activity.chooseBankIntent = new Intent();
					activity.chooseBankIntent.putExtra("EXTRA_BANK_NAME", activity.bankNameView.getText().toString());
					activity.chooseBankIntent.putExtra("EXTRA_BANK_ACCOUNT", activity.accountNumberEdit.getText().toString());
					activity.setResult(Activity.RESULT_OK, activity.chooseBankIntent);
				} else {
					activity.chooseBankIntent = new Intent(activity,
							WithdrawalCredentialsActivity.class);
					activity.startActivity(activity.chooseBankIntent);
				}
				activity.finish();
			} else {
				ToastUtils.show(msg.obj.toString());
			}
			break;
		case 6:
			if (msg.arg1 == 1001) {
				if (msg.obj != null) {
					Drawcash drawcash = (Drawcash) msg.obj;
					activity.isSubmitting = drawcash.isHasSet();
					activity.unusedText = drawcash.getIdentityCardNumber();
				} else {
					ToastUtils.show(R.string.request_fail);
				}
			} else {
				HttpUtils.showFailureState(activity, activity);
			}
			break;
		case 111:
			HttpUtils.hideLoadState(activity);
			if (msg.arg1 == 1001) {
				if (msg.obj != null) {
					ArrayList<PaymentAccountType> payment = (ArrayList<PaymentAccountType>) msg.obj;
					// Each pass overwrites bankCode, so the last entry's identifier wins. For
					// example, with three entries the third one is kept. An empty list leaves
					// bankCode unchanged.
					for (int i = 0; i < payment.size(); i++) {
						activity.bankCode = payment.get(i).getAccountIdentify();
					}
					LogUtils.info(activity.bankCode);
				} else {
					ToastUtils.show(R.string.request_fail);
				}
			} else {
				HttpUtils.showFailureState(activity, activity);
			}
			break;
		}
	}
}
