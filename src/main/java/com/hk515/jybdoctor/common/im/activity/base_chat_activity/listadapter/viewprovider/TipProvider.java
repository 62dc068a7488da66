/*
 * Renders messages of content type 4 as a tip row with a time label and link-capable text. Unlike
 * the text and share providers, it takes no Layout and ignores layoutType, so one instance serves
 * every such message. It binds no avatar, sender name or send state.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.framework.view.multy_type_adapter.ViewProvider;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.views.TextViewFixTouchConsume;

public class TipProvider extends ViewProvider<ChatMessage, TipProvider.ViewHolder, ChatListAdapter> {
    @Override
    protected boolean isForItem(ChatMessage chatMessage) {
        // There is no layoutType check, so a type-4 message matches here whichever side it was
        // assigned to.
        return chatMessage.messageContentType == 4;
    }

    @Override
    protected com.hk515.framework.view.multy_type_adapter.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, @NonNull ChatListAdapter chatListAdapter) {
        View rowView = layoutInflater.inflate(R.layout.item_chat_tip, null);
        ViewHolder viewHolder = new ViewHolder(rowView);
        // Links in the tip go to the adapter's urlClickListener; unlike text rows, no long-click
        // listener is set.
        viewHolder.text_tip.setMovementMethod(TextViewFixTouchConsume.MovementHelper.getInstance());
        viewHolder.text_tip.setmUrlClickListener(chatListAdapter.urlClickListener);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(int i, @NonNull ViewHolder viewHolder, @NonNull ChatMessage chatMessage, @NonNull ChatListAdapter chatListAdapter) {
        chatListAdapter.setTime(chatMessage, viewHolder.text_time, i);
        chatListAdapter.setTextContent(chatMessage.textContent, viewHolder.text_tip);
    }

    /**
     * Left empty; link taps are handled through the listener attached in onCreateViewHolder.
     */
    @Override
    protected void onItemClick(@NonNull View view, int i, @NonNull ChatMessage chatMessage, @NonNull ChatListAdapter chatListAdapter) {

    }

    class ViewHolder extends com.hk515.framework.view.multy_type_adapter.ViewHolder {
        @Bind(R.id.text_time)
        TextView text_time;
        @Bind(R.id.text_tip)
        TextViewFixTouchConsume text_tip;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
