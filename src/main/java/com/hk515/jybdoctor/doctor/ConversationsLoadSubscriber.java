/*
 * Receives loaded conversations on the main thread and shows them in GroupIndexFragment's list.
 * The first result creates the adapter around a copy of the list. Later results refill the
 * adapter's own data list in place and notify it. The header then shows either the recent-chat
 * label or the no-message view, depending on whether any rows exist.
 */
package com.hk515.jybdoctor.doctor;

import android.view.View;

import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.home.BaseListMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class ConversationsLoadSubscriber implements Action1<List<Conversation>> {

    final GroupIndexFragment fragment;

    ConversationsLoadSubscriber(GroupIndexFragment groupIndexFragment) {
        fragment = groupIndexFragment;
    }

    @Override
    public void call(List<Conversation> conversations) {
        updateConversations(conversations);
    }

    public void updateConversations(List<Conversation> conversations) {
        // The adapter is null only before the first result; after a view is recreated the fragment
        // reattaches the existing adapter, so the else branch runs.
        if (fragment.adapter == null) {
            List<Conversation> data = new ArrayList<>();
            data.addAll(conversations);
            fragment.adapter = new BaseListMessageAdapter(fragment.getActivity(), data);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            // Clearing and refilling keeps the same list object the adapter was built with,
            // instead of swapping in the caller's list.
            List<Conversation> data = fragment.adapter.getData();
            data.clear();
            data.addAll(conversations);
            fragment.adapter.notifyDataSetChanged();
        }

        //显示没有消息
        if (fragment.adapter.getData().size() > 0) {
            // An empty result hides the recent-chat label and shows the no-message view. Any row
            // reverses that, because the two are mutually exclusive.
            fragment.noNewMessageView.setVisibility(View.GONE);
            fragment.lateChatText.setVisibility(View.VISIBLE);
        } else {
            fragment.noNewMessageView.setVisibility(View.VISIBLE);
            fragment.lateChatText.setVisibility(View.GONE);
        }
    }
}
