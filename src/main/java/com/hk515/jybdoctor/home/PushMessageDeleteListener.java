/*
 * Handles the answer to a delete-confirmation dialog for one push message. On confirm it asks the
 * activity to delete the message by id. On success it removes the message from the activity's
 * list, refreshes the adapter and shows a toast, and it switches to the no-data state once the
 * list is empty. On failure it shows a failure toast. Cancel does nothing, and the tag argument is
 * ignored in both callbacks.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PushMessage;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

class PushMessageDeleteListener implements DialogHelper.ChoiceCallback {
	final BasePushMessageListActivity activity;
	final PushMessage message;

	PushMessageDeleteListener(BasePushMessageListActivity activity,
			PushMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onCancel(int tag) {
	}

	@Override
	public void onConfirm(int tag) {
		if (this.activity.deleteMessage(this.message.get_id())) {
			this.activity.messages.remove(this.message);
			this.activity.adapter.notifyDataSetChanged();
			ToastUtils.show("操作成功");
			if (this.activity.messages.size() == 0)
				HttpUtils.showNoDataState(this.activity);
		} else {
			ToastUtils.show("操作失败");
		}
	}
}
