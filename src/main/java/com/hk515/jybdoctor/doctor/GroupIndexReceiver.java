/*
 * Turns the local broadcasts registered by GroupIndexFragment into UI updates. The bubble action
 * refreshes the contacts bubble, and arrived or sent IM messages trigger a conversation reload
 * when they concern this list. Nothing happens while the fragment has no root view. Any exception,
 * including a null action, is logged instead of leaving onReceive.
 */
package com.hk515.jybdoctor.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.ImBroadcastKeys;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.util.LogUtils;

class GroupIndexReceiver extends BroadcastReceiver {
    final GroupIndexFragment fragment;

    GroupIndexReceiver(GroupIndexFragment groupIndexFragment) {
        fragment = groupIndexFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (fragment.rootView == null)
                return;

            switch (intent.getAction()) {
                case "action_bubble":
                    fragment.updateBubble();
                    break;
                case "ACTION_IM_MSG_ARRIVED":
                case "ACTION_IM_MSG_SENDED":
                    Conversation conversation = (Conversation) intent.getSerializableExtra(ImBroadcastKeys.broadcastKeyConversation);
                    if (conversation != null) {
                        // A conversation without an opposite vcard cannot be classified by role,
                        // so it causes no reload.
                        if (conversation.getOppositeVcard() == null)
                            return;
                        // Roles 1, 4, 5 and 6 reload only when the conversation's owner equals the
                        // logged-in user's hkId, so a message stored for another account is
                        // ignored. Role 104 reloads regardless of owner, and other roles are
                        // ignored.
                        switch (conversation.getOppositeVcard().role) {
                            case 1:
                            case 4:
                            case 5:
                            case 6:
                                String ownerHkId = conversation.ownerHkId;
                                String hkId = UserSession.getInstance().getUser().hkId;
                                if (ownerHkId.equals(hkId)) {
                                    fragment.loadConversations();
                                }
                                break;
                            case 104:
                                fragment.loadConversations();
                                break;
                        }
                    } else {
                        // A broadcast without a conversation extra cannot be filtered, so it
                        // always reloads.
                        fragment.loadConversations();
                    }
                    break;
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }
}
