/*
 * Builds the userPush/getTag GET that reports this device as a FIRST-status user by its device id.
 * PushMethods runs it until FirstTagCallback records a success for the current version.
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

final class FirstTagRequest extends RequestTask {
    FirstTagRequest(Activity activity) {
        super(activity);
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // FIRST sends userStatus 4. FirstTagCallback checks only for success and never reads the
        // response body.
        return HttpRequests.get(
                "userPush/getTag",
                new ParamsBuilder()
                        .put("deviceToken", ScreenUtils.getDeviceId())
                        .put("userStatus", Integer.valueOf(PushMethods.UserStatus.FIRST.value))
                        .getParams()
        );
    }
}
