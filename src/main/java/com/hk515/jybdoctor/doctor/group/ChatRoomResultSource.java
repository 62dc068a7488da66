/*
 * Turns one create-group Response into an Observable of ChatRoom that emits the room parsed by the
 * activity and completes, or fails with an RxThrowable.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.util.StringUtils2;
import rx.Observable;
import rx.Subscriber;

class ChatRoomResultSource implements Observable.OnSubscribe {
	final CreateGroupFlatMapper parent;
	final Response response;

	ChatRoomResultSource(CreateGroupFlatMapper createGroupFlatMapper, Response response) {
		this.parent = createGroupFlatMapper;
		this.response = response;
	}

	@Override
	public void call(Object o) {
		emitChatRoom((Subscriber) o);
    }

    public void emitChatRoom(Subscriber<? super ChatRoom> subscriber) {
        // Parsing runs only when a subscriber arrives, because Observable.create defers this call.
        ChatRoom room = this.parent.activity.parseChatRoom(this.response);
        if (room != null) {
            subscriber.onNext(room);
            subscriber.onCompleted();
        } else {
            // Code 2 marks a parse failure here, while DoctorIdArraySource uses code 1 for
            // validation. An empty server msg falls back to a generic retry message.
            subscriber.onError(new RxThrowable(2, StringUtils2.isEmpty(this.response.msg) ? "操作失败，请稍后再试" : this.response.msg));
        }
    }
}
