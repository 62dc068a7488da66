/*
 * Rx mapping step for the group query chain. It reads the ChatRoom that an earlier step put in
 * obj1. For a room the logged-in user has joined that also has an IM chat id, it builds a Vcard
 * from the room, saves it through VcardDao and places it in obj2.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.util.StringUtils2;

import rx.functions.Func1;

final class AttachVcardMapper implements Func1<Response, Response> {

    @Override
    public Response call(Response response) {
        ChatRoom room = (ChatRoom) response.obj1;
        // When any of the three conditions fails, the response passes through with obj2 unchanged
        // and nothing is saved.
        if (UserSession.getInstance().isLogin() && room.isJoined && !StringUtils2.isEmpty(room.roomChatId)) {
            // The Vcard is keyed to the current user's hkId, and both trailing int arguments start
            // at 0.
            Vcard vcard = new Vcard(UserSession.getInstance().getUser().hkId,
                    room.roomHkId,
                    room.roomRole,
                    room.roomChatId,
                    room.roomName,
                    room.roomPicUrl,
                    0, 0);
            VcardDao.saveVcard(vcard);
            response.obj2 = vcard;
        }
        return response;
    }
}
