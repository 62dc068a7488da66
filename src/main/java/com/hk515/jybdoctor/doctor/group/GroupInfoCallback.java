/*
 * Callback for the basic group query. On success it builds a ChatRoom from the data object,
 * including QR, share URL and remaining join limit, and posts it at once as a success. A missing
 * data object or any failure posts false with error text after 200 ms. Transport failures are
 * reported with the generic request_fail string.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class GroupInfoCallback implements ResponseCallBack {

    final Handler handler;
    final int requestId;
    final Activity activity;

    GroupInfoCallback(Handler handler, int requestId, Activity activity) {
        this.handler = handler;
        this.requestId = requestId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONObject dataObj = jsonObject.optJSONObject("data");
        if (dataObj != null) {
            ChatRoom chatRoom = new ChatRoom(dataObj.optString("groupId"),
                    dataObj.optString("imGroupChatId"),
                    dataObj.optString("groupChatName"),
                    dataObj.optInt("groupType") == 1 ? 4 : 5)
                    .setOwner(dataObj.optString("ownerId"), "", "")
                    .setRoomPicUrl(dataObj.optString("groupChatCovUrl"))
                    .setMembersCount(dataObj.optInt("nowUserCount"))
                    .setIsJoined(dataObj.optBoolean("isJoined"));
            chatRoom.roomQrUrl = dataObj.optString("groupQr");
            chatRoom.shareUrl = dataObj.optString("doctorGroupShareUrl");
            // Defaults to 500 when leftGroupUserCount is absent; optInt with a fallback also
            // returns 500 when the value is not numeric.
            chatRoom.leftJoinLimit= dataObj.optInt("leftGroupUserCount", 500);
            // Success is sent with no delay, while the failure path uses 200 ms.
            HttpUtils.sendDelayedMessage(handler, requestId, true, chatRoom, 0);
        } else {
            onOperationFailure("");
        }
    }

    @Override
    public void onRequestFailure(HttpException e, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        String message = StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg;
        HttpUtils.sendDelayedMessage(handler, requestId, false, message, 200);
    }
}
