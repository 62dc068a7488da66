/*
 * Rx map step that turns the data array of a record-list response into ChatMessages through
 * MedicalRecordApi.toChatMessage and stores the list in obj1. A missing or empty array leaves obj1
 * untouched, and the record callback reads that as no records.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ChatMessage;

import java.util.ArrayList;

import org.json.JSONArray;

import rx.functions.Func1;

/**
 * 解析聊天记录数据
 */
final class RecordListParser implements Func1<Response, Response> {
    @Override
    public Response call(Response response) {
        JSONArray array = response.jsonObject.optJSONArray("data");
        if (array != null && array.length() > 0) {
            ArrayList<ChatMessage> messages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                messages.add(MedicalRecordApi.toChatMessage(array.optJSONObject(i)));
            }
            response.obj1 = messages;
        }
        return response;
    }
}
