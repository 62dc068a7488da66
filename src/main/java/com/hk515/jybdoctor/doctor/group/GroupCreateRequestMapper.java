package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import org.json.JSONArray;

class GroupCreateRequestMapper implements rx.b.f<JSONArray, rx.a_2<Response>> {
	final CreateDoctorChatGroupActivity activity;

	GroupCreateRequestMapper(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public rx.a_2<Response> a(JSONArray doctorIds) {
		return new CreateGroupRequest(this, this.activity, doctorIds).asObservable();
	}
}
