/*
 * Map step after group creation: it saves a vcard for the new room under the current user's hkId,
 * then passes the same ChatRoom downstream unchanged.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Vcard;
import rx.functions.Func1;

class ChatRoomVcardMapper implements Func1<ChatRoom, ChatRoom> {
	final CreateDoctorChatGroupActivity activity;

	ChatRoomVcardMapper(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public ChatRoom call(ChatRoom chatRoom) {
        // The role argument is fixed at 4 here, while JoinGroupMessageSender passes the room's own
        // roomRole; the other fields come from the created room.
        VcardDao.saveVcard(new Vcard(
                UserSession.getInstance().getUser().hkId,
                chatRoom.roomHkId,
                4,
                chatRoom.roomChatId,
                chatRoom.roomName,
                chatRoom.roomPicUrl,
                0, 0));
		return chatRoom;
    }
}
