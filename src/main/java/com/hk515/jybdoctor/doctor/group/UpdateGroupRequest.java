/*
 * Builds and sends the group update request through HttpRequests.get to
 * "groupChat/updateGroupByAdmin". The group id is always sent, while the name and cover URL are
 * added only when the room's values differ from the activity's saved originalName and picUrl.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class UpdateGroupRequest extends RequestTask {
    final UpdateRequestFunc parent;
    final ChatRoom room;

    UpdateGroupRequest(UpdateRequestFunc parent, Activity activity, ChatRoom room) {
        super(activity);
        this.parent = parent;
        this.room = room;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        ParamsBuilder params = new ParamsBuilder().put("groupId", room.roomHkId);
        // Relies on EditSubscribe having written the edits into room; for example, a new avatar
        // alone sends only groupId and groupChatCovUrl.
        if (!parent.activity.originalName.equals(room.roomName)) {
            params.put("groupChatName", room.roomName);
        }
        // picUrl must be non-null here, or equals throws.
        if (!parent.activity.picUrl.equals(room.roomPicUrl)) {
            params.put("groupChatCovUrl", room.roomPicUrl);
        }
        return HttpRequests.get("groupChat/updateGroupByAdmin", params.getParams());
    }
}
