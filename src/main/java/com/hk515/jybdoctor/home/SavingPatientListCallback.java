/*
 * Parses a patient list and posts it under a message code the caller chooses, sorting by pinyin
 * only when cacheFlag is set. Success and failure use that same code, and the boolean argument
 * (true or false) tells them apart, so a single handler case receives both.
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
 * Patient list callback that optionally processes the list with AppUtils
 */
final class SavingPatientListCallback implements ResponseCallBack {
    final boolean cacheFlag;
    final Handler handler;
    final int messageCode;
    final Activity activity;

    SavingPatientListCallback(boolean cacheFlag, Handler handler, int messageCode, Activity activity) {
        this.cacheFlag = cacheFlag;
        this.handler = handler;
        this.messageCode = messageCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {
        java.util.List<PatientInfo> patientInfos = HomeRequests.parsePatientList(response);
        // For example, cacheFlag false keeps the server's order, while true with 5 patients sorts
        // them by pinyin before posting.
        if (cacheFlag && patientInfos != null && patientInfos.size() > 0) {
            AppUtils.sortByPinYin(patientInfos);
        }
        // An empty list is sent as a null payload rather than as an empty list.
        HttpUtils.sendDelayedMessage(handler, messageCode, true,
                patientInfos.size() <= 0 ? null : patientInfos, 1);
    }

    @Override
    public void onRequestFailure(HttpException exception, String errMsg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errMsg) {
        // Unlike the other callbacks, failure reuses messageCode instead of 1002. The handler must
        // therefore check the flag or the payload type to recognise an error.
        HttpUtils.sendDelayedMessage(handler, messageCode, false,
                StringUtils2.isEmpty(errMsg) ? activity.getResources().getString(R.string.request_fail) : errMsg,
                200);
    }
}
