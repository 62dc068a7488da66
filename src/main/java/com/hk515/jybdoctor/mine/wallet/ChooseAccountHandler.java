/*
 * Refreshes ChooseAccountActivity's list from message 0. The shared accounts collection is cleared
 * and refilled, and a new ListViewAdapter is built over it and attached. A null result shows the
 * no-data state, and a non-1001 reply shows the failure state.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;

import java.util.Collection;

class ChooseAccountHandler extends Handler {
	final ChooseAccountActivity activity;

	ChooseAccountHandler(ChooseAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			HttpUtils.hideLoadState(activity);
			if (msg.arg1 == 1001) {
				if (msg.obj != null) {
					// Clearing before addAll keeps a repeated load from duplicating rows.
					activity.accounts.clear();
					activity.accounts.addAll((Collection) msg.obj);
					activity.adapter = activity.new ListViewAdapter();
					activity.listView.setAdapter(activity.adapter);
				} else {
					HttpUtils.showNoDataState(activity);
				}
			} else {
				HttpUtils.showFailureState(activity, activity);
			}
			break;
		}
	}
}
