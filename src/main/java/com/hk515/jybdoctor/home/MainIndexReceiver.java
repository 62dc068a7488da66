/*
 * Broadcast receiver that keeps MainIndexFragment up to date. IM broadcasts for an arrived or sent
 * message reload the conversation list, and action_bubble updates the bubbles. Any exception
 * thrown while handling is caught and discarded.
 */
package com.hk515.jybdoctor.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.ImBroadcastKeys;
import com.hk515.jybdoctor.entity.Conversation;

import java.io.Serializable;

class MainIndexReceiver extends BroadcastReceiver {
    final MainIndexFragment fragment;

    MainIndexReceiver(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action would make this string switch throw, and the outer catch absorbs that.
            switch (intent.getAction()) {
                case "ACTION_IM_MSG_ARRIVED":
                case "ACTION_IM_MSG_SENDED":
                    Serializable serializableExtra = intent.getSerializableExtra(ImBroadcastKeys.broadcastKeyConversation);
                    if (serializableExtra != null) {
                        Conversation conversation = (Conversation) serializableExtra;
                        if (conversation.getOppositeVcard() != null) {
                            // Only the listed roles trigger a reload. Role 2 also requires the
                            // conversation to belong to the logged-in user, and any other role is
                            // ignored.
                            switch (conversation.getOppositeVcard().role) {
                                case 2:
                                    //只刷新跟自己的医生对话
                                    if (conversation.ownerHkId.equals(UserSession.getInstance().getUser().hkId)) {
                                        fragment.loadConversations();
                                    }
                                    break;
                                case 101:
                                case 102:
                                case 103:
                                case 105:
                                    fragment.loadConversations();
                                    break;
                            }
                        }
                    } else {
                        // serializableExtra == null 表示不明确数据变化,则直接刷新对话列表
                        fragment.loadConversations();
                    }
                    break;
                case "action_bubble":
                    fragment.updateBubbles();
                    break;
            }
        }catch (Exception e){}
    }
}
