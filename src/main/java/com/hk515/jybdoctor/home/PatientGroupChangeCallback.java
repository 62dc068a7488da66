/*
 * Reports the result of adding or removing patients in a group (HomeRequests.changeGroupPatients)
 * to a Handler. The success message is chosen by the type given at construction.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class PatientGroupChangeCallback implements ResponseCallBack {
    final int type;
    final Handler handler;
    final Activity activity;

    PatientGroupChangeCallback(int type, Handler handler, Activity activity) {
        this.type = type;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        if (object != null) {
            // type 0 posts what 88 and type 1 posts what 321. Any other type posts nothing, so the
            // caller gets no reply.
            switch (type) {
                case 0:
                    HttpUtils.sendDelayedMessage(handler, 88, true, null, 0);
                    break;
                case 1:
                    HttpUtils.sendDelayedMessage(handler, 321, true, null, 0);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailure(HttpException e, String s) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String s) {
        // Failures here use what 7 rather than the 1002 that the sibling callbacks send, with
        // request_fail as the text when s is empty.
        HttpUtils.sendDelayedMessage(handler, 7, false, StringUtils2.isEmpty(s) ? activity.getResources().getString(R.string.request_fail) : s, 200);
    }
}
