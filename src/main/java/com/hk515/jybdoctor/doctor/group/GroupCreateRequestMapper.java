/*
 * flatMap step that turns the validated doctor id array into the create-group HTTP call. It wraps
 * a new CreateGroupRequest as an Observable of its Response, and the request reads the group name
 * back through this mapper's activity.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import org.json.JSONArray;
import rx.Observable;
import rx.functions.Func1;

class GroupCreateRequestMapper implements Func1<JSONArray, Observable<Response>> {
	final CreateDoctorChatGroupActivity activity;

	GroupCreateRequestMapper(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public Observable<Response> call(JSONArray doctorIds) {
		return new CreateGroupRequest(this, this.activity, doctorIds).asObservable();
	}
}
