/*
 * Handles the reply that lists the user's groups. Each JSON object in data becomes a ChatRoom via
 * GroupApi.parseChatRoom, and while the user is logged in a Vcard is saved for each room. The room
 * list, or null when there are no rooms, is posted as a success after 200 ms. Failures post false
 * with the given message; no fallback text is applied, so transport failures carry an empty
 * string.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.Vcard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class GroupListCallback implements ResponseCallBack{
    final Handler handler;
    final int requestId;

    GroupListCallback(Handler handler, int requestId) {
        this.handler  = handler;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Object result = null;
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // A missing or empty data array still counts as success, with a null result, so receivers
        // have to read null as an empty group list.
        if (jsonArray != null && jsonArray.length() > 0) {
            ArrayList<ChatRoom> roomList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                // Non-object elements are skipped, so parseChatRoom always gets an object here and
                // room is never null.
                if (obj != null) {
                    ChatRoom room = GroupApi.parseChatRoom(obj);
                    roomList.add(room);
                    // Login is checked once per room. Each Vcard is keyed to the current user's
                    // hkId, and both trailing int arguments start at 0.
                    if (UserSession.getInstance().isLogin()) {
                        Vcard vcard = new Vcard(UserSession.getInstance().getUser().hkId,
                                room.roomHkId,
                                room.roomRole,
                                room.roomChatId,
                                room.roomName,
                                room.roomPicUrl,
                                0, 0);
                        VcardDao.saveVcard(vcard);
                    }
                }
            }
            // An array whose elements are all non-objects gives an empty list, which becomes null
            // here just like the empty-array case.
            result = (roomList == null || roomList.size() <= 0) ? null : roomList;
        }
        HttpUtils.sendDelayedMessage(handler, requestId, true, result, 200);
    }

    @Override
    public void onRequestFailure(HttpException e, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, requestId, false, msg, 200);
    }
}
