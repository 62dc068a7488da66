/*
 * Parses a template-detail reply into a VisitInfo that holds the title, template id, source and a
 * list of VisitItemInfo entries, then posts it to the handler as code 1001. A reply without a
 * "data" object posts 1003 with no payload. Request or operation failures post 1002 with an error
 * text.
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

final class TemplateDetailCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    TemplateDetailCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Expects a non-null response. optJSONObject returns null when "data" is absent or not an
        // object, which selects the 1003 branch.
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            VisitInfo data1 = new VisitInfo();
            data1.setTitle(data.optString("title", ""));
            data1.setFollowUpTemplateId(data.optString("followUpTemplateId", ""));
            data1.setTemplateSource(data.optString("templateSource", ""));
            JSONArray jsonArray = data.optJSONArray("templateItems");

            // A missing or non-array templateItems leaves this list empty rather than null, so the
            // receiver always gets a list.
            List<VisitItemInfo> visitlist = new ArrayList<>();
            if (jsonArray != null) {
                // Items keep server order: a three-element array yields three VisitItemInfo
                // objects at indexes 0 to 2.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(i);

                    VisitItemInfo visitItemInfo = new VisitItemInfo();
                    // Absent numeric and boolean fields default to 0 or false, and absent string
                    // fields to an empty string.
                    visitItemInfo.setSequnce(jsonObj.optInt("sequnce"));
                    visitItemInfo.setCreateDateTime(jsonObj.optString("createDateTime", ""));
                    visitItemInfo.setCreateUserId(jsonObj.optString("createUserId", ""));
                    visitItemInfo.setDateType(jsonObj.optInt("dateType"));
                    visitItemInfo.setDelete(jsonObj.optBoolean("isDelete"));
                    visitItemInfo.setEffectiveDate(jsonObj.optInt("effectiveDate"));
                    visitItemInfo.setUpdateDateTime(jsonObj.optString("updateDateTime", ""));
                    visitItemInfo.setUpdateUserId(jsonObj.optString("updateUserId", ""));
                    visitItemInfo.setTitle(jsonObj.optString("title", ""));
                    visitItemInfo.setFollowUpTemplateItemId(jsonObj.optString("followUpTemplateItemId", ""));
                    visitItemInfo.setTemplateId(jsonObj.optString("templateId", ""));
                    visitlist.add(visitItemInfo);
                }
            }
            data1.setVisitlist(visitlist);
            // The finished VisitInfo is the payload of message 1001 and is posted only after the
            // item list is attached.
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
