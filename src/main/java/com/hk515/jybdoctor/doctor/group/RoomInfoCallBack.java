/*
 * Parses a group-info response into a ChatRoom and posts it to a handler under requestCode. The
 * "data" object supplies the ids, name, cover, owner, join state, member count, QR and share URLs
 * and remaining join capacity. The "groupCharUsers" array becomes the member list, with the owner
 * moved to the front. When a user is logged in, the room is also saved as a Vcard in ImDataStore
 * before posting. A missing "data" object, like a request error, posts failure with a null
 * payload.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.ImDataStore;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.Vcard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class RoomInfoCallBack implements ResponseCallBack {
    final Handler handler;
    final int requestCode;

    RoomInfoCallBack(Handler handler, int requestCode) {
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // groupType 2 maps to role value 5; every other value, including a missing field read
            // as 0, maps to 4.
            ChatRoom room = new ChatRoom(data.optString("groupId"), data.optString("imGroupChatId"), data.optString
                    ("groupChatName"), data.optInt("groupType")==2 ? 5 : 4)
                    .setRoomPicUrl(data.optString("groupChatCovUrl")).setOwner(data.optString("ownerId"), "", "")
                    .setIsJoined(data.optBoolean("isJoined"))
                    .setMembersCount(data.optInt("nowUserCount"));
            room.roomQrUrl = data.optString("groupQr");
            room.shareUrl = data.optString("doctorGroupShareUrl");
            // Defaults to 500 when absent, so JoinConfirmHandler then lets the user join.
            room.leftJoinLimit = data.optInt("leftGroupUserCount", 500);
            //handle members
            JSONArray array = data.optJSONArray("groupCharUsers");
            // With no members array, room.members keeps whatever the ChatRoom constructor set.
            if (array != null && array.length() > 0) {
                List<DoctorInfo> members = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject memberObj = array.optJSONObject(i);
                    // Non-object elements are skipped here, unlike in DoctorListCallBack.
                    if (memberObj != null) {
                        DoctorInfo member = GroupApi.parseDoctorInfo(memberObj);
                        // Each master is inserted at index 0, so with several masters the last one
                        // parsed comes first; members A, master B, C give B, A, C.
                        if (member.isMaster()) members.add(0, member); //put owner to the first
                        else members.add(member);
                    }
                }
                room.members = members;
            }
            //handle vcard
            if (UserSession.getInstance().isLogin()) {
                // The Vcard is filled from the room just built; the two trailing zeros are passed
                // as they are.
                ImDataStore.VcardDao.saveVcard(new Vcard(UserSession.getInstance().getUser().hkId,
                        room.roomHkId, room.roomRole, room.roomChatId, room.roomName, room.roomPicUrl, 0, 0));
            }
            HttpUtils.sendDelayedMessage(handler, requestCode, true, room, 0);
        } else {
            onOperationFailure("");
        }
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errorInfo) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, null, 200);
    }
}
