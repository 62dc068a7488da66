/*
 * Builds a TodayvisitInfo from a reply: the appointment status, a list of schedule entries, and a
 * list of schedule date strings. Each schedule entry becomes a VisitItemInfo with plan id, title,
 * effective date-time and patient name. The result goes to the handler as code 1001, passed with
 * true as the third argument where the other callbacks here pass false. Failures post code 1002.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.TodayvisitInfo;
import com.hk515.jybdoctor.entity.VisitItemInfo;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class TodayVisitCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    TodayVisitCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Requires a non-null response; a missing "data" object is reported as a failure. Unlike
        // the other parsers, there is no 1003 path here.
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            onOperationFailure("");
            return;
        }

        TodayvisitInfo info = new TodayvisitInfo();

        List<VisitItemInfo> list = new ArrayList<>();
        // appointmentStatus uses optString with no default, so an absent key gives an empty
        // string.
        info.setAppointmentStatus(data.optString("appointmentStatus"));

        JSONArray array = data.optJSONArray("schedules");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);

                VisitItemInfo visitItemInfo = new VisitItemInfo();
                // The plan id is stored in the followUpTemplateItemId property, so consumers read
                // followUpPlanId from there.
                visitItemInfo.setFollowUpTemplateItemId(obj.optString("followUpPlanId", ""));
                visitItemInfo.setTitle(obj.optString("title", ""));
                visitItemInfo.setEffectiveDateTime(obj.optString("effectiveDateTime", ""));
                visitItemInfo.setPatientName(obj.optString("patientName", ""));
                list.add(visitItemInfo);
            }
        }
        // Both lists are set even when their arrays are absent, which leaves them empty instead of
        // null.
        info.setSchedules(list);

        JSONArray array2 = data.optJSONArray("scheduleDates");
        List<String> listdata = new ArrayList<>();

        if (array2 != null) {
            for (int i = 0; i < array2.length(); i++) {
                // optString turns each element into text, so non-string dates still arrive as
                // strings.
                listdata.add(array2.optString(i));
            }
        }
        info.setScheduleDates(listdata);
        HttpUtils.sendDelayedMessage(handler, 1001, true, info, 0);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
    }
}
