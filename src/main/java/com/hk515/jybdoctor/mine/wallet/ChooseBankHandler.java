/*
 * Refreshes ChooseBankActivity's list from message 0 by clearing and refilling the banks
 * collection and attaching a new ChooseListAdapter over it. A null result and a non-1001 reply
 * both show the failure state, whereas ChooseAccountHandler shows the no-data state for null.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.views.ChooseListAdapter;

import java.util.Collection;

class ChooseBankHandler extends Handler {
	final ChooseBankActivity activity;

	ChooseBankHandler(ChooseBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 1001) {
				HttpUtils.hideLoadState(activity);
				if (msg.obj != null) {
					activity.banks.clear();
					activity.banks.addAll((Collection) msg.obj);
					activity.adapter = new ChooseListAdapter(activity, activity.banks);
					activity.listView.setAdapter(activity.adapter);
				} else{
					HttpUtils.showFailureState(activity, activity);
				}
			} else {
				HttpUtils.showFailureState(activity, activity);
			}
			break;
		}
	}
}
