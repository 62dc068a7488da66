/*
 * Parses the "data" array of a studio list response into Studio objects and posts the list to a
 * Handler under the request code. Each studio records whether the logged-in user owns it, by
 * comparing the session user's hkId with the owner id set from "ownerUserId". An absent or empty
 * array, and an empty result list, are posted as a null payload rather than an empty list, so
 * receivers must null-check a successful result. Failures post the server message or the
 * request_fail string.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class MyStudioListCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    MyStudioListCallback(Handler handler, int requestCode, Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // A null array and a zero-length array take the same path: success with a null payload.
        if (data == null || data.length() <= 0) {
            HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, null, 200);
            return;
        }
        List<Studio> studios = new ArrayList();
        for (int i = 0; i < data.length(); i++) {
            JSONObject studioJson = data.optJSONObject(i);
            Studio studio = new Studio(studioJson.optString("workingGroupId"), studioJson.optString("teamId"), studioJson.optString("name"), 6);
            // "thumbnailUrl" goes both to the owner through setOwner and to setRoomOwnerPicUrl on
            // the next line.
            studio.setOwner(studioJson.optString("ownerUserId"), studioJson.optString("thumbnailUrl"), studioJson.optString("ownerUserName"));
            studio.setRoomOwnerPicUrl(studioJson.optString("thumbnailUrl"));
            studio.roomPicUrl = studioJson.optString("photo");
            studio.intro = studioJson.optString("introduction");
            JSONArray labelJson = studioJson.optJSONArray("goodAtLabel");
            ArrayList<String> labels = new ArrayList();
            // setGoodAtLables is called only when labels exist, so a studio without labels keeps
            // the value Studio starts with.
            if (labelJson != null && labelJson.length() > 0) {
                for (int j = 0; j < labelJson.length(); j++) {
                    labels.add(labelJson.optString(j));
                }
                studio.setGoodAtLables(labels);
            }
            studio.setStatus(studioJson.optInt("status"));
            // With no logged-in user the flag is false, and getUser() is never called.
            studio.setIsMyCreateStudio(UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().hkId.equals(studio.roomOwnerHkId) : false);
            studios.add(studio);
        }
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, studios.size() > 0 ? studios : null, 200);
        return;
    }

    @Override
    public void onRequestFailure(HttpException error, String message) {
        onOperationFailure("");
        return;
    }

    @Override
    public void onOperationFailure(String message) {
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, false, StringUtils2.isEmpty(message) ? this.activity.getResources().getString(R.string.request_fail) : message, 200);
        return;
    }
}
