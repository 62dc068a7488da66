/*
 * Turns the response's "data" array into a list of doctor entries with
 * StudioRequests.parseDoctorInfo and posts it to a Handler under the request code.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class StudioItemListCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;

    StudioItemListCallback(Handler handler, int requestCode) {
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // A missing or empty array still gives success with an empty list, not null.
        List members = new ArrayList();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                // Each result is added as returned, so a null from parseDoctorInfo would stay in
                // the list.
                members.add(StudioRequests.parseDoctorInfo(data.optJSONObject(i)));
            }
        }
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, (Object) members, 200);
        return;
    }

    @Override
    public void onRequestFailure(HttpException error, String message) {
        onOperationFailure("");
        return;
    }

    @Override
    public void onOperationFailure(String message) {
        // Failure posts a null payload, so the receiver gets no error text from this callback.
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, false, null, 200);
        return;
    }
}
