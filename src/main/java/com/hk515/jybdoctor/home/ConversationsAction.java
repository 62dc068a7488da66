/*
 * Rx action that puts a loaded conversation list into the fragment's list view and switches
 * between the empty-state view and the recent-chats view. The first call creates the adapter over
 * a copy, and later calls refill that adapter's own list in place.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.entity.Conversation;

import java.util.ArrayList;
import java.util.List;

class ConversationsAction implements rx.functions.Action1 {
    final MainIndexFragment fragment;

    ConversationsAction(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object conversations) {
        showConversations((List<Conversation>) conversations);
    }

    public void showConversations(List<Conversation> conversations) {
        if (fragment.messageAdapter == null) {
            // The list is copied so that the adapter owns it, since later calls clear the
            // adapter's list and must not clear a list the caller still holds.
            List<Conversation> availables = new ArrayList<>();
            availables.addAll(conversations);
            fragment.messageAdapter = new BaseListMessageAdapter(fragment.getActivity(), availables);
            fragment.listView.setAdapter(fragment.messageAdapter);
        } else {
            // The list is refilled in place and then notified, so the adapter keeps the same list
            // instance across reloads.
            List<Conversation> oldData = fragment.messageAdapter.getData();
            oldData.clear();
            oldData.addAll(conversations);
            fragment.messageAdapter.notifyDataSetChanged();
        }
        // An empty list shows noNewMessageView and hides lateChatView, and one or more entries do
        // the reverse.
        if (fragment.messageAdapter.getData().size() > 0) {
            fragment.noNewMessageView.setVisibility(View.GONE);
            fragment.lateChatView.setVisibility(View.VISIBLE);
        } else {
            fragment.noNewMessageView.setVisibility(View.VISIBLE);
            fragment.lateChatView.setVisibility(View.GONE);
        }
    }
}
