/*
 * Final step of a group send, run on the main thread with the last message of the list, the only
 * one LastMessageFilter lets through. It compares the number of collected successes with the
 * number of messages to build a result text. It broadcasts ACTION_IM_MSG_SENDED with a
 * conversation built from that last message, then reports the result to the Handler.
 */
package com.hk515.jybdoctor.common.im.send;

import android.content.Intent;
import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.ImBroadcastKeys;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.util.LocalBroadcastUtils;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Action1;

final class GroupSendSuccessAction implements Action1 {
    final List sentMessages;
    final ArrayList messages;
    final Handler handler;
    final int requestCode;

    GroupSendSuccessAction(List sentMessages, ArrayList messages, Handler handler, int requestCode) {
        this.sentMessages = sentMessages;
        this.messages = messages;
        this.handler = handler;
        this.requestCode = requestCode;
    }


    @Override
    public void call(Object o) {
        onGroupSendDone((ChatMessage)o);
    }

    public void onGroupSendDone(ChatMessage chatMessage) {
        int sentCount = sentMessages.size();
        int failedCount = messages.size() - sentCount;
        // For example, 5 messages with 3 sent gives "成功3条，失败2条"; 0 sent gives the failure text,
        // and all sent gives the success text.
        String description = sentCount == 0 ? "群发消息失败" :
                sentCount == messages.size() ? "群发消息成功" :

                        "成功" + sentCount + "条，失败" + failedCount + "条";

        Intent intent = new Intent();
        intent.setAction("ACTION_IM_MSG_SENDED");
        intent.putExtra(ImBroadcastKeys.broadcastKeyConversation,
                new Conversation(chatMessage.ownerHkId,
                        chatMessage.oppositeDbId,
                        chatMessage.fromUserDbId,
                        chatMessage.textContent,
                        chatMessage.timeLong));
        // The broadcast goes out even when nothing was sent.
        LocalBroadcastUtils.sendBroadcast2(intent);

        // The success flag is true whenever at least one message went out, including partial
        // results.
        HttpUtils.sendDelayedMessage(handler, requestCode, sentCount == 0 ? false : true, description, 0);
    }
}
