/*
 * Turns the liked-patients response into a Handler message for the list screen. A data object with
 * a non-empty patientUsers array is parsed entry by entry into an ArrayList of PatientInfo. An
 * empty or absent array sends a successful message with a null payload. A missing data object and
 * any request failure both go through onOperationFailure, which sends a failed message with the
 * given text or the request_fail string.
 */
package com.hk515.jybdoctor.mine.praise;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class PraiseListCallback implements ResponseCallBack
{
    final Handler handler;
    final int requestCode;
    final Activity activity;

    PraiseListCallback(Handler handler, int requestCode, Activity activity)
    {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jObject)
    {
        JSONObject jObjData = jObject.optJSONObject("data");
        if (jObjData != null)
        {
            JSONArray jPatients = jObjData.optJSONArray("patientUsers");
            if (jPatients != null && jPatients.length() > 0)
            {
                ArrayList<PatientInfo> patients = new ArrayList<>();
                int length = jPatients.length();
                for (int i = 0; i < length; i++)
                {
                    patients.add(PraiseHttpHelper.parsePatient(jPatients.optJSONObject(i)));
                }
                // Success messages use a delay of 100 and failures use 200; each carries
                // requestCode so the list can pair it with its request.
                HttpUtils.sendDelayedMessage(handler, requestCode, true, patients, 100);
            } else
                HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 100);
        } else
            onOperationFailure("");
    }

    @Override
    public void onRequestFailure(HttpException exception, String responseString)
    {
        // The exception and raw response are dropped, so every transport failure shows the generic
        // request_fail text.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String message)
    {
        // An empty or null message falls back to the request_fail resource string; otherwise the
        // given text is sent as the payload.
        HttpUtils.sendDelayedMessage(handler, requestCode, false,
                StringUtils2.isEmpty(message) ? activity.getResources().getString(R.string.request_fail) : message,
                200);
    }

}
