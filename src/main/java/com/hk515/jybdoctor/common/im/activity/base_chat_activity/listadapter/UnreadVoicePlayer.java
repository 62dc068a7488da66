/*
 * A voice player whose chaining step searches the adapter's messages for the first unread incoming
 * entry with content type 2, starting from the finished message. It plays that entry, passing the
 * row's views only when the row is on screen.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter;

import android.view.View;

import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.VoiceProvider;
import com.hk515.jybdoctor.entity.ChatMessage;

class UnreadVoicePlayer extends VoicePlayer {
    final ChatListAdapter adapter;

    UnreadVoicePlayer(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    void playNextUnread(ChatMessage currentMessage) {
        if (currentMessage == null) {
            return;
        }

        // Uses equals-based lookup; if the finished message is no longer in the list, chaining
        // stops.
        int startPos = adapter.data.indexOf(currentMessage);
        if (startPos == -1) {
            return;
        }
        // 查找下一条未读语音消息（不一定是后一个）
        for (int i = startPos; i < adapter.data.size(); i++) {
            ChatMessage msg = (ChatMessage) adapter.data.get(i);
            if (msg.messageContentType == 2 && msg.layoutType == 0 && !msg.isRead) {
                // 拿到Holder
                VoiceProvider.ViewHolder voiceHolder = null;
                BaseChatActivity activity = (BaseChatActivity) adapter.activity;
                // Visible positions count header rows, so the header count is subtracted to get
                // data indices. For example, one header and a first visible position of 5 give
                // data index 4.
                int heighestPos = activity.mListView.getFirstVisiblePosition() - activity.mListView.getHeaderViewsCount();
                int lowestPos = activity.mListView.getLastVisiblePosition() - activity.mListView.getHeaderViewsCount();
                if (i >= heighestPos && i <= lowestPos) {
                    // getChildAt indexes only the visible children, so the data index is offset by
                    // the first visible one.
                    View view = activity.mListView.getChildAt(i - heighestPos);
                    voiceHolder = new VoiceProvider.ViewHolder(view);
                }

                // With a null holder, as for an off-screen row, the sound plays but no row icon or
                // unread dot is touched.
                adapter.voiceManager.play(voiceHolder, msg);
                break;
            }
        }
    }
}
