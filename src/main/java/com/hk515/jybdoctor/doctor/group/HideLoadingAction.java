package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;

class HideLoadingAction implements rx.b.a_2 {
	final CreateDoctorChatGroupActivity activity;

	HideLoadingAction(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public void a() {
		// Shows the loading indicator; ChatRoomCreatedAction or CreateGroupErrorAction dismisses
		// it.
		HttpUtils.showLoading(this.activity);
    }
}
