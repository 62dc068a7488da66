/*
 * Rx mapping step that reads the data object of a group query response into a ChatRoom with owner,
 * cover, member count and joined flag. It stores the room in obj1, where AttachVcardMapper reads
 * it next. When data is missing, obj1 is left unchanged.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ChatRoom;

import org.json.JSONObject;

import rx.functions.Func1;

final class GroupInfoMapper implements Func1<Response, Response> {

    @Override
    public Response call(Response response) {
        JSONObject dataObj = response.jsonObject.optJSONObject("data");
        if (dataObj != null) {
            ChatRoom chatRoom = new ChatRoom(dataObj.optString("groupId"),
                    dataObj.optString("imGroupChatId"),
                    dataObj.optString("groupChatName"),
                    dataObj.optInt("groupType") == 2 ? 5 : 4)
                    .setMembersCount(dataObj.optInt("nowUserCount"))
                    .setRoomPicUrl(dataObj.optString("groupChatCovUrl"))
                    .setIsJoined(dataObj.optBoolean("isJoined"))
                    .setOwner(dataObj.optString("ownerId"), "", "");
            response.obj1 = chatRoom;
        }
        return response;
    }
}
