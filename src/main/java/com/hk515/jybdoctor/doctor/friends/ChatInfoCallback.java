/*
 * Reads one doctor's chat relation from a response and posts it to the given Handler under
 * requestWhat. On success the payload is a DoctorChatInfo built from the data object, or null when
 * data is absent; both cases use delay argument 0. Failures post flag false with a hint text,
 * falling back to request_fail, and delay argument 200.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorChatInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class ChatInfoCallback implements ResponseCallBack {
    final Handler handler;
    final int requestWhat;
    final Activity activity;

    ChatInfoCallback(Handler handler, int requestWhat, Activity activity) {
        this.handler = handler;
        this.requestWhat = requestWhat;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject obj = response.optJSONObject("data");
        if (obj != null) {
            DoctorChatInfo doctorInfo = new DoctorChatInfo();
            // relationState 0 marks a friend and any other value, such as 2, gives false. A
            // missing key reads as 0 through optInt, so it also counts as a friend.
            doctorInfo.setIsFriend(obj.optInt("relationState") == 0);
            doctorInfo.setOppositeChatId(obj.optString("accid"));
            HttpUtils.sendDelayedMessage(handler, requestWhat, true, doctorInfo, 0);
        } else {
            HttpUtils.sendDelayedMessage(handler, requestWhat, true, null, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException e, String resultHintMsg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String resultHintMsg) {
        HttpUtils.sendDelayedMessage(
                handler,
                requestWhat,
                false,
                StringUtils2.isEmpty(resultHintMsg)
                        ? activity.getResources().getString(R.string.request_fail)
                        : resultHintMsg,
                200);
    }
}
