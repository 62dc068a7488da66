/*
 * Builds the userPush/getTag GET for a given login status, sending the device id and the status's
 * integer. It hits the same endpoint as FirstTagRequest.
 */
package com.hk515.jybdoctor.common.push;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;
import com.hk515.util.ScreenUtils;

import java.io.IOException;

import org.json.JSONException;

final class UserTagRequest extends RequestTask {
    final PushMethods.UserStatus status;

    /**
     * PushMethods passes null for the activity.
     */
    UserTagRequest(Activity activity, PushMethods.UserStatus status) {
        super(activity);
        this.status = status;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // For example, LOGINED sends userStatus=1, LOGOUTED sends 2 and NORMAL sends 3.
        return HttpRequests.get(
                "userPush/getTag",
                new ParamsBuilder()
                        .put("deviceToken", ScreenUtils.getDeviceId())
                        .put("userStatus", Integer.valueOf(status.value))
                        .getParams()
        );
    }
}
