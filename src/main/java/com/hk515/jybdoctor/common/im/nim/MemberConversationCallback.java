/*
 * Final step of the pipeline started in TeamMemberRemoveObserver. It receives the Response
 * produced by TeamKickNoticeMapper on the main thread and broadcasts its obj1 as the Conversation
 * and its obj2 as the ChatMessage through ChatSender.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.functions.Action1;

class MemberConversationCallback implements Action1<Response> {

    final TeamMemberRemoveObserver manager;

    MemberConversationCallback(TeamMemberRemoveObserver manager) {
        this.manager = manager;
    }

    @Override
    public void call(Response response) {
        saveConversationFromResponse(response);
    }

    public void saveConversationFromResponse(Response response) {
        // A null response is skipped without a broadcast.
        if (response != null) {
            ChatSender.broadcastMessageArrived((Conversation) response.obj1, (ChatMessage) response.obj2);
        }
    }
}
