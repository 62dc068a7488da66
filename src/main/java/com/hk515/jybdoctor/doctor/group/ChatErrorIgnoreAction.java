/*
 * Rx error action for the group chat screen: it receives a Throwable and does nothing with it, so
 * the failure has no visible effect.
 */
package com.hk515.jybdoctor.doctor.group;

import rx.functions.Action1;

class ChatErrorIgnoreAction implements Action1 {
	final DoctorGroupChatActivity activity;

	ChatErrorIgnoreAction(DoctorGroupChatActivity doctorGroupChatActivity) {
		this.activity = doctorGroupChatActivity;
	}

	@Override
	public void call(Object o) {
		ignoreError((Throwable) o);
    }

    public void ignoreError(Throwable th) {
    }
}
