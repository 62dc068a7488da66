/*
 * Fills two caller-owned lists from one reply, the "systemTemplates" and "myTemplates" arrays,
 * with each entry a VisitInfo holding only title and template id. It then posts empty message 1001
 * so the handler can read the lists it shares with this callback. Missing data yields 1003;
 * failures yield 1002 with an error text.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.util.StringUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class TemplateListCallback implements ResponseCallBack {
    /**
     * A raw List shared with the creator. This class only appends to it, so repeated replies
     * accumulate unless the caller clears it first.
     */
    final List systemTemplates;
    final List myTemplates;
    final Handler handler;
    final Activity activity;

    TemplateListCallback(List systemTemplates, List myTemplates, Handler handler, Activity activity) {
        this.systemTemplates = systemTemplates;
        this.myTemplates = myTemplates;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            // Either array may be absent, and a missing one adds nothing to its list. For example,
            // a reply with only myTemplates holding two items leaves systemTemplates unchanged and
            // adds two entries to myTemplates.
            JSONArray jsonArray = data.optJSONArray("systemTemplates");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    VisitInfo visitInfo = new VisitInfo();

                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    visitInfo.setTitle(jsonObj.optString("title", ""));
                    visitInfo.setFollowUpTemplateId(jsonObj.optString("followUpTemplateId", ""));
                    systemTemplates.add(visitInfo);
                }
            }
            JSONArray jsonArray2 = data.optJSONArray("myTemplates");

            if (jsonArray2 != null) {
                for (int i = 0; i < jsonArray2.length(); i++) {

                    VisitInfo visitInfo = new VisitInfo();

                    JSONObject jsonObj = jsonArray2.optJSONObject(i);
                    visitInfo.setTitle(jsonObj.optString("title", ""));
                    visitInfo.setFollowUpTemplateId(jsonObj.optString("followUpTemplateId", ""));
                    myTemplates.add(visitInfo);
                }
            }

            // No payload is attached, because the results are already in the shared lists when
            // 1001 is sent.
            handler.sendEmptyMessage(1001);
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
