/*
 * Last success step of group creation: hides the loading dialog, shows a success toast, closes the
 * creation screen and opens the new group's chat.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.util.ToastUtils;
import rx.functions.Action1;

class ChatRoomCreatedAction implements Action1 {
	final CreateDoctorChatGroupActivity activity;

	ChatRoomCreatedAction(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public void call(Object o) {
		onRoomCreated((ChatRoom) o);
	}

	public void onRoomCreated(ChatRoom chatRoom) {
		HttpUtils.dismissLoading();
		ToastUtils.show("医生群创建成功");
		// finish() only schedules the close, so the activity remains a usable Context for building
		// the Intent and calling startActivity below.
		this.activity.finish();

        // The conversation uses the owner's id and a room key made of "room_" plus roomHkId; for
        // example, room 42 becomes "room_42".
        Conversation conversation = new Conversation(
                chatRoom.roomOwnerHkId,
                "room_" + chatRoom.roomHkId,
                "", "", 0);
        Intent intent = new Intent(this.activity, DoctorGroupChatActivity.class);
        intent.putExtra("EXTRA_DATA", conversation);
        this.activity.startActivity(intent);
	}
}
