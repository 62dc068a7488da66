/*
 * Wraps a JSON body, built by VcardDao.updateChatIds, in a request task. doRequest sends that body
 * as a string to the "token/IM/getIMIDList" path through HttpRequests.get.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class ChatIdListRequest extends RequestTask {

    final JSONObject requestBody;

    ChatIdListRequest(Activity activity, JSONObject requestBody) {
        super(activity);
        this.requestBody = requestBody;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        return HttpRequests.get("token/IM/getIMIDList",
                null, requestBody.toString());
    }
}
