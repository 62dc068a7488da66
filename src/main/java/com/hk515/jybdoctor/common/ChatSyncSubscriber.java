/*
 * Final subscriber of the experience chat sync, and both of its outcomes hide the loading dialog
 * opened by UnreadRefreshFunc. On success it sends the local ACTION_IM_MSG_ARRIVED broadcast so
 * listeners can reload the newly stored messages. On failure it shows the response's msg as a
 * toast.
 */
package com.hk515.jybdoctor.common;

import android.content.Intent;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.ToastUtils;

class ChatSyncSubscriber extends ResponseSubscriber {
    final ChatSessionSync sync;

    ChatSyncSubscriber(ChatSessionSync chatSessionSync) {
        sync = chatSessionSync;
    }

    @Override
    public void onSuccess(Response response) {
        HttpUtils.dismissLoading();
        Intent intent = new Intent();
        intent.setAction("ACTION_IM_MSG_ARRIVED");
        LocalBroadcastUtils.sendBroadcast2(intent);
    }

    @Override
    public void onFailure(Response errorResponse) {
        HttpUtils.dismissLoading();
        ToastUtils.show(errorResponse.msg);
    }
}
