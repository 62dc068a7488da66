/*
 * Turns the department-list response into a Handler message. Each element of the "data" array is
 * parsed by RegisterApi.parseDepartment into an ArrayList, which is posted with no delay. A
 * missing array and any request failure both go through onOperationFailure, which posts an error
 * text after 200 ms. Success and failure use the same messageWhat and differ only in the boolean
 * flag.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Department;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class DepartmentCallback implements ResponseCallBack {
    private final Handler handler;
    private final int messageWhat;
    private final Activity activity;

    DepartmentCallback(Handler handler, int messageWhat, Activity activity) {
        this.handler = handler;
        this.messageWhat = messageWhat;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray dataArray = response.optJSONArray("data");
        // A missing array counts as failure, while an empty array is a success with a null payload
        // instead of an empty list.
        if (dataArray != null) {
            if (dataArray.length() > 0) {
                ArrayList<Department> departments = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    departments.add(RegisterApi.parseDepartment(dataArray.optJSONObject(i)));
                }
                HttpUtils.sendDelayedMessage(handler, messageWhat, true, departments, 0);
            } else {
                HttpUtils.sendDelayedMessage(handler, messageWhat, true, null, 0);
            }
        } else {
            onOperationFailure("");
        }
    }

    @Override
    public void onRequestFailure(HttpException exception, String networkErrorName) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String businessExceptionMsg) {
        // A non-empty message is forwarded; an empty one becomes the request_fail resource string.
        HttpUtils.sendDelayedMessage(handler, messageWhat, false,
                StringUtils2.isEmpty(businessExceptionMsg)
                        ? activity.getResources().getString(R.string.request_fail)
                        : businessExceptionMsg, 200);
    }
}
