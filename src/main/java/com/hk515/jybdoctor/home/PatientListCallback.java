/*
 * Parses a patient list with HomeRequests.parsePatientList, sorts it with AppUtils.sortByPinYin
 * when it is non-empty, and posts it to the Handler under code 1001. Failures post an error text
 * under code 1002.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.StringUtils2;

/**
 * Patient list callback
 */
final class PatientListCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    PatientListCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {
        java.util.List<PatientInfo> patientInfos = HomeRequests.parsePatientList(response);
        // Sorting is skipped for a null or empty list, but the list is posted either way. The
        // handler may therefore receive null or an empty list with code 1001.
        if (patientInfos != null && patientInfos.size() > 0) {
            AppUtils.sortByPinYin(patientInfos);
        }
        HttpUtils.sendDelayedMessage(handler, 1001, true, patientInfos, 0);
    }

    @Override
    public void onRequestFailure(HttpException exception, String errMsg) {
        // The transport's message is replaced by the default request_fail text.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errMsg) {
        HttpUtils.sendDelayedMessage(handler, 1002, false,
                StringUtils2.isEmpty(errMsg) ? activity.getResources().getString(R.string.request_fail) : errMsg, 200);
    }
}
