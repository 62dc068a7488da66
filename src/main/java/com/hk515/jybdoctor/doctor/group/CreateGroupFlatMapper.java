/*
 * flatMap step that wraps each create-group Response in a ChatRoomResultSource. Parsing then
 * happens on subscription, and a bad response reaches the stream as an error rather than as a
 * thrown exception.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ChatRoom;
import rx.Observable;
import rx.functions.Func1;

class CreateGroupFlatMapper implements Func1<Response, Observable<ChatRoom>> {
	final CreateDoctorChatGroupActivity activity;

	CreateGroupFlatMapper(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public Observable<ChatRoom> call(Response response) {
		return Observable.create(new ChatRoomResultSource(this, response));
	}
}
