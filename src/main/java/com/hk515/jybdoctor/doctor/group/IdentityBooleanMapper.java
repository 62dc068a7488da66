/*
 * Func1 that returns its Boolean input as is, leaving stream values unchanged.
 */
package com.hk515.jybdoctor.doctor.group;

import rx.functions.Func1;

class IdentityBooleanMapper implements Func1<Boolean, Boolean> {
	final DoctorGroupChatActivity activity;

	IdentityBooleanMapper(DoctorGroupChatActivity doctorGroupChatActivity) {
		this.activity = doctorGroupChatActivity;
	}

	@Override
	public Boolean call(Boolean bool) {
		return bool;
	}
}
