/*
 * Rx map step for record responses. On the first load (type 0), when records came back, it
 * replaces the activity's message list with them, sorts it and refreshes the date markers. Other
 * types, and responses without records, pass through and leave the list unchanged.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ChatMessage;

import java.util.Collection;
import java.util.Collections;

import rx.functions.Func1;

/**
 * 请求数据后，更新消息列表
 */
class RecordListReplacer implements Func1<Response, Response> {
    final DiagnosisRecordsActivity activity;
    final int type;

    RecordListReplacer(DiagnosisRecordsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public Response call(Response response) {
        switch (type) {
            case 0:
                if (response.obj1 != null) {
                    //全部刷新
                    activity.messages.clear();
                    Collection<ChatMessage> temp = (Collection<ChatMessage>) response.obj1;
                    activity.messages.addAll(temp);
                    Collections.sort(activity.messages, activity.messageComparator);
                    // Passes false here, whereas the paging and delete paths pass true.
                    activity.refreshDateMarkers(activity.messages, false);
                }
                break;
        }
        return response;
    }
}
