/*
 * Converts a follow-up plan detail reply into a VisitInfo and reuses template-oriented fields:
 * planId goes into the template id and planName into the title. It also copies the patient,
 * reminder settings, messages and schedule time. Each entry of followUpPlanCycleList becomes a
 * VisitItemInfo. The result is posted as code 1001; a reply without "data" posts 1003, and
 * failures post 1002 with an error text.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.jybdoctor.entity.VisitItemInfo;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class VisitPlanDetailCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    VisitPlanDetailCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Expects a non-null response. A "data" value that is missing or not an object selects the
        // 1003 branch.
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            VisitInfo data1 = new VisitInfo();
            List<VisitItemInfo> visitlist = new ArrayList<>();
            data1.setFollowUpTemplateId(data.optString("planId", ""));
            data1.setTitle(data.optString("planName", ""));
            data1.setVisit_patientname(data.optString("patientUserName", ""));
            data1.setPatientUserId(data.optString("patientUserId", ""));
            // remindType defaults to 0 and both remind flags default to false when absent.
            data1.setRemindType(data.optInt("remindType", 0));
            data1.setIsRemindMe(data.optBoolean("isRemindMe"));
            data1.setIsRemindPatient(data.optBoolean("isRemindPatient"));
            data1.setRemindMessageView(data.optString("remindMessageView", ""));
            data1.setRemindMessageEdit(data.optString("remindMessageEdit", ""));
            data1.setScheduleTime(data.optString("scheduleTime", ""));

            // An absent cycle list leaves visitlist empty. For example, two cycles produce two
            // items in server order.
            JSONArray jsonArray = data.optJSONArray("followUpPlanCycleList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    VisitItemInfo visitItemInfo = new VisitItemInfo();
                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    visitItemInfo.setSequnce(jsonObj.optInt("sequence"));
                    visitItemInfo.setTitle(jsonObj.optString("title", ""));
                    // Each cycle's planId is kept in templateId and its followUpPlanCycleId in
                    // followUpTemplateItemId. TemplateDetailCallback fills the same fields from
                    // template data.
                    visitItemInfo.setTemplateId(jsonObj.optString("planId", ""));
                    visitItemInfo.setEffectiveDateTime(jsonObj.optString("effectiveDateTime", ""));
                    visitItemInfo.setFollowUpTemplateItemId(jsonObj.optString("followUpPlanCycleId", ""));
                    // isExpired defaults to false, so a cycle without the flag counts as not
                    // expired.
                    visitItemInfo.setExpired(jsonObj.optBoolean("isExpired"));
                    visitlist.add(visitItemInfo);
                }
            }
            data1.setVisitlist(visitlist);
            HttpUtils.sendDelayedMessage(handler, 1001, false, data1, 0);
        } else {
            HttpUtils.sendDelayedMessage(handler, 1003, false, null, 0);
        }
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
