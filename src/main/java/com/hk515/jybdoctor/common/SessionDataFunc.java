/*
 * Map step of the chat sync, run on the io scheduler. It saves the doctor session array as
 * sessionType 2, then the patient array as sessionType 1, and passes the response on unchanged. A
 * response without a data object saves nothing.
 */
package com.hk515.jybdoctor.common;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.User;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

class SessionDataFunc implements Func1<Response, Response> {
        final ChatSessionSync sync;
        final User user;

        SessionDataFunc(ChatSessionSync chatSessionSync, User user) {
            sync = chatSessionSync;
            this.user = user;
        }

        @Override
        public Response call(Response response) {
            //需要保存消息
            JSONObject data = response.jsonObject.optJSONObject("data");
            if (data != null) {
                // 60 * 60 * 24 * 2l is 172800, subtracted from milliseconds, so every saved row
                // gets a time 172800 ms before now.
                long timeStamp = System.currentTimeMillis() - 60 * 60 * 24 * 2l;
                JSONArray doctorsArray = data.optJSONArray("doctorsSessionData");
                sync.saveSessions(2, timeStamp, doctorsArray, user);
                JSONArray patientArray = data.optJSONArray("paitentAndDoctorSessionData");
                sync.saveSessions(1, timeStamp, patientArray, user);
            }
            return response;
        }
    }
