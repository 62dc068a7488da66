/*
 * Request task that fetches an IM session token for a user through HttpRequests.get.
 */
package com.hk515.jybdoctor.common.im.send;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

// im会话token请求
final class ImSessionTokenRequest extends RequestTask {

    final User user;

    ImSessionTokenRequest(Activity activity, User user) {
        super(activity);
        this.user = user;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // Sends the user's hkId as userId and a fixed sendUserType of 2; the response goes
        // straight back to the RequestTask base.
        return HttpRequests.get("token/IM/imSessionToken", new ParamsBuilder()
                .put("userId", user.hkId)
                .put("sendUserType", Integer.valueOf(2))
                .getParams(), "");
    }
}
