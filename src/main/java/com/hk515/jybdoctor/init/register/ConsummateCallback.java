/*
 * Handles the reply to the doctor-profile submission. On success with a logged-in session,
 * fillDoctorInfo merges the response's "data" object into the session's current User, saveUserToDb
 * persists it, and then a message with no payload is posted. Failures post an error text after 200
 * ms under the same messageWhat.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class ConsummateCallback implements ResponseCallBack {
    private final Handler handler;
    private final int messageWhat;
    private final Activity activity;

    ConsummateCallback(Handler handler, int messageWhat, Activity activity) {
        this.handler = handler;
        this.messageWhat = messageWhat;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Without a logged-in session there is no User to update, so the returned data is dropped
        // and only the success message is sent.
        if (UserSession.getInstance().isLogin()) {
            User user = UserSession.getInstance().getUser();
            UserSession.getInstance().fillDoctorInfo(user, response.optJSONObject("data"));
            UserSession.getInstance().saveUserToDb(user);
        }
        HttpUtils.sendDelayedMessage(handler, messageWhat, true, null, 0);
    }

    @Override
    public void onRequestFailure(HttpException exception, String networkErrorName) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String businessExceptionMsg) {
        // A non-empty server message is used as is; an empty one falls back to the request_fail
        // resource string.
        HttpUtils.sendDelayedMessage(handler, messageWhat, false,
                StringUtils2.isEmpty(businessExceptionMsg)
                        ? activity.getResources().getString(R.string.request_fail)
                        : businessExceptionMsg, 200);
    }
}
