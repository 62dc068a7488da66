/*
 * Callback for loadNewDoctorUsers that turns the response's data array into ValidateInfo objects.
 * The list is posted to the Handler under the stored request code. An absent or empty array still
 * counts as success, but with a null payload. Failures are posted with a message text and 200 as
 * the delay.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class NewDoctorUsersCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    NewDoctorUsersCallback(Handler handler, int requestCode, Activity activity){
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // data is expected to be an array; if it is missing or of another type, optJSONArray gives
        // null and the empty-result branch runs.
        JSONArray data = jsonObject.optJSONArray("data");
        if (data != null && data.length() > 0) {
            List<ValidateInfo> validates = new ArrayList<>();
            for (int i = 0; i < data.length(); ++i) {
                // A non-object element yields null here. It still produces an entry, because
                // parseValidateInfo returns an empty ValidateInfo for null.
                JSONObject validateInfo = data.optJSONObject(i);

                validates.add(DoctorFriendApi.parseValidateInfo(validateInfo));
            }

            // A filled list is posted with 0 as the delay, and the empty case with 100; receivers
            // must accept a null obj on success.
            HttpUtils.sendDelayedMessage(handler, requestCode, true, validates, 0);
        } else
            HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 100);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // Request failures drop the server text and fall back to the request_fail string resource.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
    }
}
