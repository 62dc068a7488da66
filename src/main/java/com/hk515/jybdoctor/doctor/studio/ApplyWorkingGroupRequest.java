/*
 * Request task that sends a studio's details to workingGroup/applyWorkingGroup as a GET, built
 * from one Studio and run through RequestTask; StudioCreateRequestFunc creates it and turns it
 * into an Observable. doRequest first collects the member ids, then builds the parameter set in
 * one ParamsBuilder chain.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.helper.ParamsBuilder;
import com.hk515.util.StringUtils2;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class ApplyWorkingGroupRequest extends RequestTask {
    final StudioCreateRequestFunc parent;
    final Studio studio;

    ApplyWorkingGroupRequest(StudioCreateRequestFunc studioCreateRequestFunc, Activity activity, Studio studio1) {
        super(activity);
        parent = studioCreateRequestFunc;
        studio = studio1;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        JSONArray members = new JSONArray();
        // Every member id except the signed-in user's goes into doctorUserIds, duplicates
        // included; for example members [me, A, B] give [A, B], and an empty member list gives an
        // empty array.
        for (DoctorInfo info : studio.members) {
            if (!UserSession.getInstance().getUser().hkId.equals(info.hkId)) {
                members.put(info.hkId);
            }
        }
        // announcement is always sent as an empty string, and the banner url passes through
        // StringUtils2.normalize before it is sent as photo.
        return HttpRequests.get("workingGroup/applyWorkingGroup", new ParamsBuilder()
                .put("name", studio.roomName)
                .put("photo", StringUtils2.normalize(studio.getHomePagePicUrl()))
                .put("doctorUserIds", members).put("introduction", studio.intro)
                .put("announcement", "")
                .put("goodAtLabel", new JSONArray(studio.getGoodAtLables()))
                .put("workingGroupId", studio.roomHkId).getParams());
    }
}
