package com.hk515.jybdoctor.doctor.group;

class IdentityBooleanMapper implements rx.b.f<Boolean, Boolean> {
	final DoctorGroupChatActivity activity;

	IdentityBooleanMapper(DoctorGroupChatActivity doctorGroupChatActivity) {
		this.activity = doctorGroupChatActivity;
	}

	@Override
	public Boolean a(Boolean bool) {
		return bool;
	}
}
