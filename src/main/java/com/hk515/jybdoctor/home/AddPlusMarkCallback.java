/*
 * Turns a successful add-plus-mark response into a PlusMarkInfo and posts it to the given Handler
 * under code 1001. The object is built from the values the caller supplied, and the response body
 * is never read. Any failure posts an error text under code 1002.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

/**
 * Callback for adding a plus mark
 */
final class AddPlusMarkCallback implements ResponseCallBack {
    /**
     * The request values are held here so the success message can echo them back without parsing
     * the response.
     */
    final String patientUserId;
    final String hourPeriods;
    final int hourPeriodType;
    final String additionDateTime;
    final String notes;
    final Handler handler;
    final Activity activity;

    AddPlusMarkCallback(String patientUserId, String hourPeriods, int hourPeriodType,
                        String additionDateTime, String notes, Handler handler, Activity activity) {
        this.patientUserId = patientUserId;
        this.hourPeriods = hourPeriods;
        this.hourPeriodType = hourPeriodType;
        this.additionDateTime = additionDateTime;
        this.notes = notes;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {
        PlusMarkInfo plusMarkInfo = new PlusMarkInfo();
        plusMarkInfo.setPatientUserId(patientUserId);
        plusMarkInfo.setHourPeriods(hourPeriods);
        plusMarkInfo.setHourPeriodType(hourPeriodType);
        plusMarkInfo.setAdditionDateTime(additionDateTime);
        plusMarkInfo.setNotes(notes);
        // Code 1001 with true carries the built object, while failures use code 1002 with false
        // and a string. The handler tells the two outcomes apart by message code.
        HttpUtils.sendDelayedMessage(handler, 1001, true, plusMarkInfo, 0);
    }

    @Override
    public void onRequestFailure(HttpException exception, String errMsg) {
        // The transport's errMsg is dropped here. The empty string makes onOperationFailure fall
        // back to the request_fail text.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errMsg) {
        // An empty errMsg is replaced by the request_fail string resource; any other text is shown
        // as given.
        HttpUtils.sendDelayedMessage(handler, 1002, false,
                StringUtils2.isEmpty(errMsg) ? activity.getResources().getString(R.string.request_fail) : errMsg, 200);
    }
}
