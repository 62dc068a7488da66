/*
 * Listens for the home info refresh. On success it adds a custom item to the chat screen's
 * ll_more_1 row, but only when HomeInfoManager.bpChatUrl is non-empty; a failed refresh adds
 * nothing.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.util.StringUtils2;

class ChatMoreMenuCallback implements HomeInfoManager.RefreshListener {
	final DoctorGroupChatActivity activity;

	ChatMoreMenuCallback(DoctorGroupChatActivity doctorGroupChatActivity) {
		this.activity = doctorGroupChatActivity;
	}

	@Override
	public void onSuccess() {
		if (!StringUtils2.isEmpty(HomeInfoManager.bpChatUrl)) {
			this.activity.addCustomMenuItem(R.id.text_bmj, R.drawable.selector_chat_more_bmj, "最佳临床实践", this.activity.ll_more_1);
		}
	}

	@Override
	public void onFailure() {
	}
}
