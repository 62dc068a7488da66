/*
 * Fills AlipayAccountActivity from the account-list reply in message 0. With data, the first
 * account's id is shown through StringUtils2.formatAccount, and both that id and its
 * doctorPaymentAccountId are kept for later requests. A null list shows the fixed add prompt
 * instead, and a non-1001 reply shows the failure state.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.AccountType;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

class AlipayAccountHandler extends Handler {
	final AlipayAccountActivity activity;

	AlipayAccountHandler(AlipayAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 1001) {
				HttpUtils.hideLoadState(activity);
				if (msg.obj != null) {
					ArrayList<AccountType> list = (ArrayList<AccountType>) msg.obj;
					// hasAccount is only ever set to true here, so a null list leaves it at its
					// previous value.
					activity.hasAccount = true;
					activity.alipayAccount = list.get(0).getAccountId();
					LogUtils.info(activity.alipayAccount);
					activity.accountView.setText(StringUtils2.formatAccount(activity.alipayAccount));
					activity.doctorPaymentAccountId = list.get(0).getDoctorPaymentAccountId();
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
