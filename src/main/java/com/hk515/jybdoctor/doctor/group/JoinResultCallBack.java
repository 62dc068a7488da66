/*
 * Finishes the join flow. On success, it closes the loading dialog and builds a Conversation from
 * the logged-in user's hkId and the activity's room id. It then opens DoctorGroupChatActivity with
 * that Conversation under "EXTRA_DATA", shows a fixed toast and finishes the confirmation screen.
 * On failure, it closes the dialog and toasts the server's message.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.ToastUtils;

class JoinResultCallBack extends ResponseSubscriber {
    final JoinGroupConfirmActivity activity;

    JoinResultCallBack(JoinGroupConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response) {
        HttpUtils.dismissLoading();
        // myInfo is dereferenced without a null check, so a user must be logged in when the join
        // succeeds.
        User myInfo = UserSession.getInstance().getUser();
        // Both ids are "room_" plus roomHkId, so roomHkId 42 gives "room_42" twice; the empty
        // string and 0L fill the remaining fields.
        Conversation data = new Conversation(myInfo.hkId, "room_" + activity
                .room.roomHkId, "room_" + activity.room.roomHkId
                , "", 0L);
        Intent intent = new Intent(activity, DoctorGroupChatActivity.class);
        intent.putExtra("EXTRA_DATA", data);
        activity.startActivity(intent);
        ToastUtils.show("\u52a0\u5165\u7fa4\u7ec4\u6210\u529f");
        // Finishing after starting the chat removes the confirmation screen, so going back from
        // the chat does not return to it.
        activity.finish();
    }

    @Override
    public void onFailure(Response response) {
        HttpUtils.dismissLoading();
        ToastUtils.show(response.msg);
    }
}
