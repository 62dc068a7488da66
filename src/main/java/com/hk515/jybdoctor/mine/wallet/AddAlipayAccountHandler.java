/*
 * Handles the add-Alipay-account screen's request replies on the main thread and applies them to
 * AddAlipayAccountActivity's fields and navigation. Message 3 stores the Drawcash hasSet flag in
 * isEdit and keeps the identity-card number. Message 111 keeps the first payment type's
 * identifier, then schedules message 102, which opens the keyboard on the account field. Message 0
 * handles the submit reply. Its branch reads isEdit, and only message 3 sets that flag here, so
 * the order of the replies decides where the user lands.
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
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

import java.util.List;

class AddAlipayAccountHandler extends Handler {
	final AddAlipayAccountActivity activity;

	AddAlipayAccountHandler(AddAlipayAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			HttpUtils.dismissLoading();
			// Any reply other than 1001 carries error text in obj, and that text is toasted.
			if (msg.arg1 == 1001) {
				if (msg.obj != null) {
					if (activity.isEdit) {
						Intent intent = new Intent();
						intent.putExtra("AddAlipayAccount", activity.alipayAccount);
						// In edit mode the account goes back to the caller under the
						// AddAlipayAccount extra with RESULT_OK, and no new screen is opened.
						activity.setResult(Activity.RESULT_OK, intent);
					} else {
						Intent intent = new Intent(activity, WithdrawalCredentialsActivity.class);
						activity.startActivity(intent);
					}
					activity.finish();
				} else {
					ToastUtils.show(R.string.request_fail);
				}
			} else {
				ToastUtils.show(msg.obj.toString());
			}
			break;
		case 3:
			if (msg.arg1 == 1001) {
				if (msg.obj != null) {
					Drawcash drawcash = (Drawcash) msg.obj;
					activity.isEdit = drawcash.isHasSet();
					activity.originalAccount = drawcash.getIdentityCardNumber();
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
					List<PaymentAccountType> payment = (List<PaymentAccountType>) msg.obj;
					// Only the first entry is read. An empty list leaves doctorAccountId as it
					// was.
					if (!payment.isEmpty()) {
						activity.doctorAccountId = payment.get(0).getAccountIdentify();
						LogUtils.info(activity.doctorAccountId);
					}
				} else {
					ToastUtils.show(R.string.request_fail);
				}
			} else {
				ToastUtils.show(msg.obj.toString());
			}
			// Posted after both outcomes, so the keyboard still opens 500 ms later after a failed
			// lookup.
			activity.handler.sendEmptyMessageDelayed(102, 500L);
			break;
		case 102:
			KeyboardUtils.showSoftInput(activity, activity.accountEdit);
			break;
		}
	}
}
