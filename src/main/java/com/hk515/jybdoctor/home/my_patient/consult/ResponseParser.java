/*
 * Rx mapping step that replaces the response's obj1 with the messages the activity parses from its
 * JSON, so HistoryMerger can read them next.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.functions.Func1;

class ResponseParser implements Func1<Response, Response> {
    final ChatRecordActivity activity;
    ResponseParser(ChatRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public Response call(Response response) {
        response.obj1 = activity.parseMessages(response.jsonObject);
        return response;
    }
}
