/*
 * Handles the chat room info response for the group chat screen. It stores the room and the
 * opposite vcard when the response carries them, posts a title update to the message list and then
 * starts the chat. On failure nothing happens, so initChat is not reached.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Vcard;

class ChatRoomResponseHandler extends ResponseSubscriber {
	final DoctorGroupChatActivity activity;

	ChatRoomResponseHandler(DoctorGroupChatActivity doctorGroupChatActivity) {
		this.activity = doctorGroupChatActivity;
	}

	@Override
	public void onSuccess(Response response) {
		if (response.obj1 != null) {
			this.activity.room = (ChatRoom) response.obj1;
		}
		if (response.obj2 != null) {
			BaseChatActivity.currentConversation.setOppositeVcard((Vcard) response.obj2);
		}
		// The title update is posted to the list view rather than run inline, so it happens on a
		// later pass of the UI thread's message queue.
		this.activity.mListView.post(new GroupTitleUpdater(this));
		this.activity.initChat();
    }

	@Override
    public void onFailure(Response response) {
    }
}
