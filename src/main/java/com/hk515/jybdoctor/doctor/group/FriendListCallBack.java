/*
 * Parses a friend-list response into DoctorInfo objects through DoctorFriendApi and posts them to
 * a handler under requestCode. A missing "data" array is treated as an operation failure. Every
 * failure posts the failure flag with an error text: the given errorInfo, or the activity's
 * request_fail string when errorInfo is empty. Success uses a delay argument of 0, failure uses
 * 200.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.friends.DoctorFriendApi;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendListCallBack implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    FriendListCallBack(Handler handler, int requestCode, Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        JSONArray array = json.optJSONArray("data");
        // Logs the whole response body at error level before parsing.
        LogUtils.error(json.toString());
        // Unlike DoctorListCallBack, a missing array is a failure here, while a present but empty
        // array is still a success.
        if (array != null) {
            ArrayList doctors = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject friendObj = array.optJSONObject(i);
                // A null element from optJSONObject is passed on as well, together with the false
                // argument.
                doctors.add(DoctorFriendApi.parseDoctorInfoWithRelation(friendObj, false));
            }
            // An empty list is posted as null rather than as an empty list.
            HttpUtils.sendDelayedMessage(handler, requestCode, true, doctors.size() > 0 ? doctors : null, 0);
        } else {
            onOperationFailure("");
        }
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errorInfo) {
        // Reads resources from the activity held since construction, so that activity must still
        // be usable when a failure arrives.
        HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(errorInfo) ? activity
                .getResources().getString(R.string.request_fail) : errorInfo, 200);
    }
}
