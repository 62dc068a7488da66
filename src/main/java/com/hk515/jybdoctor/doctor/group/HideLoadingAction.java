/*
 * Action0 in the create-group stream that shows the loading dialog over the activity; the success
 * and error actions later hide it with dismissLoading.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import rx.functions.Action0;

class HideLoadingAction implements Action0 {
	final CreateDoctorChatGroupActivity activity;

	HideLoadingAction(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public void call() {
		HttpUtils.showLoading(this.activity);
    }
}
