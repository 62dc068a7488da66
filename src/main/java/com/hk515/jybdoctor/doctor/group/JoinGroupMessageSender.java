/*
 * Map step on the self-join response that records the join locally, then passes the Response on
 * unchanged. It saves a system text message for the room, a conversation entry keyed by the room,
 * and a vcard for the room. The message text depends on the activity's fromQrCode flag, and every
 * write reads the activity's room.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import rx.functions.Func1;

class JoinGroupMessageSender implements Func1<Response, Response> {
	final JoinGroupConfirmActivity activity;

	JoinGroupMessageSender(JoinGroupConfirmActivity joinGroupConfirmActivity) {
		this.activity = joinGroupConfirmActivity;
	}

	@Override
	public Response call(Response response) {
        User currentDoctor = UserSession.getInstance().getUser();

        // One timestamp is shared by the message and the conversation, so both record the same
        // join time.
        long newMessageTime = System.currentTimeMillis();
        ChatMessage message = ChatMessage.getTextMsg(
                currentDoctor.hkId,
                newMessageTime,
                activity.room.roomChatId, currentDoctor.chatId,
                2,
                4,
                activity.fromQrCode ? "您通过扫描二维码加入了群聊" : "您加入了群聊");

        // The room key is "room_" plus roomHkId, the same form ChatRoomCreatedAction uses. The
        // text argument here is the plain join text even when fromQrCode is true.
        ConversationDao.saveConversation(new Conversation(currentDoctor.hkId, "room_" + activity.room.roomHkId,
                "room_" + activity.room.roomHkId,
                "您加入了群聊",
                newMessageTime), 0);

        ChatImageLookup.insertMessage(message);

        // Unlike ChatRoomVcardMapper, the role comes from the room's roomRole instead of a fixed
        // value.
        VcardDao.saveVcard(new Vcard(currentDoctor.hkId, activity.room.roomHkId,
                activity.room.roomRole,
                activity.room.roomChatId,
                activity.room.roomName,
                activity.room.roomPicUrl,
                0, 0));

		return response;
	}
}
