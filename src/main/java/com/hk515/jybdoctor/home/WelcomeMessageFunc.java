/*
 * Rx map step that turns the welcome response into a local chat entry without reading the
 * response. For the logged-in user and the fixed id sys_101, it builds a conversation and a
 * message that share one current timestamp and both carry activity.pendingDoctorId. It saves both,
 * broadcasts that a message arrived, and emits the message downstream.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import rx.functions.Func1;

class WelcomeMessageFunc implements Func1<Response, ChatMessage> {

    final DoctorAssistantActivity activity;

    WelcomeMessageFunc(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public ChatMessage call(Response response) {
        User user = UserSession.getInstance().getUser();
        // One timestamp is reused so the conversation and its first message carry identical times.
        long time = System.currentTimeMillis();
        Conversation conversation = new Conversation(
                user.hkId,
                "sys_101",
                "sys_101",
                activity.pendingDoctorId,
                time);
        ChatMessage message = new ChatMessage(user.hkId, time, "sys_101",
                "sys_101", 0, 1, activity.pendingDoctorId,
                "", "", "", "", "", 0, "", 0, 0);
        //保存到数据库
        ConversationDao.saveConversation(conversation, 0);
        ChatImageLookup.insertMessage(message);
        //发送通知，更新界面
        ChatSender.broadcastMessageArrived(conversation, null);
        return message;
    }
}
