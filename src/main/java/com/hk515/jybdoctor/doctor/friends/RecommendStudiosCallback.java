/*
 * Callback for loadRecommendStudiosAndDoctors. It fills the two lists handed in by the caller with
 * studios from workingGroupListDetailDtos and doctors from recommendDoctorsDto.recommendDoctors.
 * On success it always posts a map holding both lists, even when the response has no data, in
 * which case the lists stay empty. Failures post the request_fail text or the given message, with
 * 200 as the delay.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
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

final class RecommendStudiosCallback implements ResponseCallBack {
    /**
     * Raw lists owned by the caller and appended to in onSuccess. A new callback with new lists is
     * made per request, so entries do not pile up.
     */
    final List recommendStudios;
    final List recommendDoctors;

    final Handler handler;
    final int requestCode;
    final Activity activity;

    RecommendStudiosCallback(List recommendStudios, List recommendDoctors, Handler handler, int requestCode, Activity activity){
        this.recommendStudios = recommendStudios;
        this.recommendDoctors = recommendDoctors;
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONObject jsonData = jsonObject.optJSONObject("data");

        if (null != jsonData) {
            JSONArray jsonStudios = jsonData.optJSONArray("workingGroupListDetailDtos");
            if (null != jsonStudios && jsonStudios.length() > 0) {
                for (int i = 0; i < jsonStudios.length(); i++) {
                    JSONObject obj = jsonStudios.optJSONObject(i);
                    // Non-object elements are skipped here. The doctor loop below has no such
                    // check: a null element there still adds an empty DoctorInfo.
                    if (null != obj) {
                        // The id and name come from the JSON, with an empty second argument and a
                        // fixed 6 as the last one.
                        Studio studio = new Studio(obj.optString("workingGroupId"), "", obj.optString("name"), 6);
                        studio.setHomePagePicUrl(obj.optString("photo"));
                        studio.intro = obj.optString("introduction");
                        // The owner's middle argument is left empty; only the owner's id and
                        // display name come from the response.
                        studio.setOwner(obj.optString("ownerUserId"), "", obj.optString("ownerUserName"));
                        studio.roomOwnerPicUrl = obj.optString("thumbnailUrl");

                        JSONArray jsonGoodAt = obj.optJSONArray("goodAtLabel");
                        ArrayList<String> lables = new ArrayList<>();
                        if (null != jsonGoodAt) {
                            // Each label is read with optString, so a non-string entry is
                            // converted to its text form, and a null entry gives an empty string.
                            for (int len = 0; len < jsonGoodAt.length(); len++)
                                lables.add(jsonGoodAt.optString(len));
                        }

                        studio.setGoodAtLables(lables);
                        recommendStudios.add(studio);
                    }
                }
            }

            JSONObject jsonDoctor = jsonData.optJSONObject("recommendDoctorsDto");
            if (null != jsonDoctor) {
                JSONArray jsonDoctors = jsonDoctor.optJSONArray("recommendDoctors");
                if (null != jsonDoctors && jsonDoctors.length() > 0) {

                    for (int i = 0; i < jsonDoctors.length(); i++) {
                        // The first letter is not computed, because false is passed. Each parsed
                        // doctor also triggers a Vcard save when logged in.
                        DoctorInfo doctorInfo = DoctorFriendApi.parseDoctorInfoWithRelation(jsonDoctors.optJSONObject(i), false);
                        recommendDoctors.add(doctorInfo);
                    }
                }
            }
        }

        // The receiver reads results under the keys recommendDoctors and recommendStudios. Both
        // lists are always present, possibly empty, and the map is posted with 100 as the delay.
        java.util.Map map = new HashMap();
        map.put("recommendDoctors", recommendDoctors);
        map.put("recommendStudios", recommendStudios);

        HttpUtils.sendDelayedMessage(handler, requestCode, true, map, 100);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
    }
}
