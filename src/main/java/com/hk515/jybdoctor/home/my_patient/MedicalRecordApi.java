/*
 * Static entry points for medical records: loading one page as an Observable, converting one
 * record's JSON into a ChatMessage, and deleting records by id. Loading chains RecordListRequest
 * into RecordListParser, which calls toChatMessage for each item. Deletion goes through
 * HttpUtils.request with a DeleteRecordsCallback, which reports the outcome as a Handler message
 * of the given type.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.schedulers.Schedulers;
import rx.Observable;

/**
 * 诊疗记录的请求、转换与删除
 */
public class MedicalRecordApi {
    /**
     * 请求聊天记录
     */
    public static Observable<Response> loadRecords(Activity activity, String patientId, int page, int size) {
        // observeOn moves the JSON parsing onto the computation scheduler; subscribers find the
        // list in obj1, or obj1 unset when the data array is missing or empty.
        return new RecordListRequest(activity, patientId, page, size).asObservable()
                .observeOn(Schedulers.computation())
                .map(new RecordListParser());
    }

    /**
     * 聊天记录模型转换
     */
    static ChatMessage toChatMessage(JSONObject json) {
        ChatMessage message = new ChatMessage();
        // Without JSON or a logged-in user, the message comes back with default field values.
        if (json != null && UserSession.getInstance().isLogin()) {
            message.ownerHkId = UserSession.getInstance().getUser().hkId;
            message.recordId = json.optString("doctorMedicalRecordId");
            int isLeftOrRight = json.optInt("isleftOrRight");
            // An isleftOrRight of 1 maps to layoutType 0, which is treated as the patient side
            // below; any other value, including a missing field, gives 1, the doctor side.
            message.layoutType = isLeftOrRight == 1 ? 0 : 1;
            message.messageContentType = json.optInt("recordType");
            message.textContent = json.optString("messageContents");
            message.maxPictureUrl = json.optString("messageUrl");
            message.timestamp = json.optString("chatDateTime");
            String size = json.optString("imageSize");
            message.fromUserDbId = message.layoutType == 0 ? "pat_"
                    + json.optString("patientUserId") : "doc_" + json.optString("doctorUserId");
            try {
                // imageSize is expected as "width,height"; for example "640,480" gives 640 by 480.
                // Any other form throws, and the catch leaves the size fields at their defaults.
                String[] split = size.split(",");
                message.pictureWidth = Integer.valueOf(split[0]);
                message.pictureHeight = Integer.valueOf(split[1]);
            } catch (Exception e) {
            }
        }
        return message;
    }

    /**
     * 删除记录
     */
    public static void deleteRecords(Activity activity, Handler handler, int type, ArrayList<String> ids) {
        ResponseCallBack callBack = new DeleteRecordsCallback(handler, type, activity);
        HashMap<String, Object> params = new HashMap<>();
        // All ids are sent as one JSON array under a single key.
        params.put("doctorMedicalRecordId", new JSONArray(ids));
        HttpUtils.request(activity, params, "medicalRecord/delete", callBack);
    }
}
