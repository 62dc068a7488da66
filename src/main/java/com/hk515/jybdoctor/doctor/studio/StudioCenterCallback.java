/*
 * Builds a map of studio-center data from the response's "data" object and posts it to a Handler
 * under the request code. Created and joined studios are parsed with StudioRequests.parseStudio
 * into one list, created ones first. The boolean argument is true for created entries and false
 * for joined ones. The map also holds the create permission, the notice message and code, and two
 * string lists read from "workingGroupAdvantages" and "applyConditions". A response with no "data"
 * object is still reported as success, with a null payload.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class StudioCenterCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    StudioCenterCallback(Handler handler, int requestCode, Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            // Entries are stored under the fixed string keys below, and a receiver has to read
            // them with the same strings.
            Map<String, Object> dataModel = new HashMap();
            JSONArray createdStudios = data.optJSONArray("createdWorkingGroups");
            List<Studio> studios = new ArrayList();
            if (createdStudios != null && createdStudios.length() > 0) {
                for (int i = 0; i < createdStudios.length(); i++) {
                    Studio studio = StudioRequests.parseStudio(createdStudios.optJSONObject(i), true);
                    // Null results from parseStudio are dropped rather than stored in the list.
                    if (studio != null) {
                        studios.add(studio);
                    }
                }
            }
            JSONArray joinStudios = data.optJSONArray("joinedWorkingGroups");
            if (joinStudios != null && joinStudios.length() > 0) {
                for (int i = 0; i < joinStudios.length(); i++) {
                    Studio studio = StudioRequests.parseStudio(joinStudios.optJSONObject(i), false);
                    if (studio != null) {
                        studios.add(studio);
                    }
                }
            }
            // org.json's optBoolean gives false when "isCanApplyCreate" is missing, and optString
            // gives "" for a missing notice message or code.
            dataModel.put("IS_CAN_CREATE", Boolean.valueOf(data.optBoolean("isCanApplyCreate")));
            dataModel.put("CREATE_NOTICE_MSG", data.optString("noticeMessage"));
            dataModel.put("CREATE_NOTICE_CODE", data.optString("noticeCode"));
            // An empty studio list is stored as null, while the two string lists below are stored
            // even when empty. With no created or joined studios, for example, STUDIO_DATAS is
            // null but APPLY_CONDITIONS is an empty list.
            dataModel.put("STUDIO_DATAS", studios.size() > 0 ? studios : null);
            JSONArray advantagesJson = data.optJSONArray("workingGroupAdvantages");
            List<String> advantages = new ArrayList();
            if (advantagesJson != null && advantagesJson.length() > 0) {
                for (int i = 0; i < advantagesJson.length(); i++) {
                    advantages.add(advantagesJson.optString(i));
                }
            }
            dataModel.put("WORKING_GROUP_ADVANTAGES", advantages);
            JSONArray conditionJson = data.optJSONArray("applyConditions");
            List<String> condition = new ArrayList();
            if (conditionJson != null && conditionJson.length() > 0) {
                for (int i = 0; i < conditionJson.length(); i++) {
                    condition.add(conditionJson.optString(i));
                }
            }
            dataModel.put("APPLY_CONDITIONS", condition);
            HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, dataModel, 200);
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
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, false, StringUtils2.isEmpty(message) ? this.activity.getResources().getString(R.string.request_fail) : message, 200);
        return;
    }
}
