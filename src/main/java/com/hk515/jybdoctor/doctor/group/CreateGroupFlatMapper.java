package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ChatRoom;

class CreateGroupFlatMapper implements rx.b.f<Response, rx.a_2<ChatRoom>> {
	final CreateDoctorChatGroupActivity activity;

	CreateGroupFlatMapper(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public rx.a_2<ChatRoom> a(Response response) {
		return rx.a_2.a(new ChatRoomResultSource(this, response));
	}
}
