/*
 * Turns a server response into a message on a Handler. In room mode it builds a ChatRoom and its
 * member list from the "data" object; otherwise it only reports success with no payload. Every
 * outcome, success or failure, goes through HttpUtils.sendDelayedMessage with the same handler and
 * request code, and 200 as the last argument. The receiving Handler therefore tells results apart
 * only by the request code and the success flag.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChatRoomCallback implements ResponseCallBack {
    /**
     * Chooses between parsing a room from the response and posting a bare success with a null
     * payload.
     */
    final boolean isRoomRequest;
    final Handler handler;
    final int requestCode;

    ChatRoomCallback(boolean isRoomRequest, Handler handler, int requestCode) {
        this.isRoomRequest = isRoomRequest;
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(JSONObject response) {
        int index;
        // Set once a room has been posted. It stays false when "data" is missing, so the room path
        // falls through to the failure message.
        boolean dataModel = false;
        if (this.isRoomRequest) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                String roomId = data.optString("communicationGroupId");
                String roomName = data.optString("communicationGroupName");
                String teamId = data.optString("teamId");
                List<DoctorInfo> members = new ArrayList();
                JSONArray membersJson = data.optJSONArray("communicationGroupMemberInfos");
                // A missing or empty member array still gives a room with an empty, non-null
                // member list.
                if (membersJson != null && membersJson.length() > 0) {
                    for (index = 0; index < membersJson.length(); index++) {
                        JSONObject memJson = membersJson.optJSONObject(index);
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (memJson != null) {
                            DoctorInfo m = new DoctorInfo();
                            m.hkId = memJson.optString("doctorUserId");
                            m.chatId = memJson.optString("doctorChatId");
                            m.name = memJson.optString("doctorName");
                            members.add(m);
                        }
                    }
                }
                ChatRoom chatRoom = new ChatRoom(roomId, teamId, roomName, 5);
                chatRoom.members = members;
                HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, (Object) chatRoom, 200);
                dataModel = true;
            }
            if (!dataModel) {
                // Passing an empty message makes onOperationFailure use its fixed fallback text.
                onOperationFailure("");
                return;
            }
            return;
        }
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, null, 200);
        return;
    }

    @Override
    public void onRequestFailure(HttpException error, String message) {
        onOperationFailure("");
        return;
    }

    @Override
    public void onOperationFailure(String message) {
        String str;
        Handler handler = this.handler;
        int i = this.requestCode;
        // An empty message is replaced by a fixed text, so a failure never carries an empty string
        // from here.
        if (StringUtils2.isEmpty(message)) {
            str = "您的操作失败了";
        } else {
            str = message;
        }
        HttpUtils.sendDelayedMessage(handler, i, false, str, 200);
        return;
    }
}
