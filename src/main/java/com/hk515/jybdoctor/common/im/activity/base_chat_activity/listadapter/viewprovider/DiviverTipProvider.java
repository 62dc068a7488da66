/*
 * Renders chat messages of content type 10 as a text-only tip row that shows the message's
 * textContent. It draws no avatar, time or send state, and clicks on it do nothing. The multi-type
 * adapter selects it through isForItem and then inflates and binds it like the other providers.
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

public class DiviverTipProvider extends ViewProvider<ChatMessage, DiviverTipProvider.ViewHolder, ChatListAdapter> {

    @Override
    protected boolean isForItem(ChatMessage data) {
        // Type 10 is the only content type routed to this provider, whatever its layoutType.
        return data.messageContentType == 10;
    }

    @Override
    protected com.hk515.framework.view.multy_type_adapter.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull ChatListAdapter adapter) {
        View view = inflater.inflate(R.layout.item_chat_diviver_tip, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(int position, @NonNull ViewHolder holder, @NonNull ChatMessage data, @NonNull ChatListAdapter adapter) {
        holder.text_content.setText(data.textContent);
    }

    /**
     * Left empty on purpose; the holder registers no clickable views either.
     */
    @Override
    protected void onItemClick(@NonNull View v, int position, @NonNull ChatMessage data, @NonNull ChatListAdapter adapter) {

    }

    class ViewHolder extends com.hk515.framework.view.multy_type_adapter.ViewHolder {

        @Bind(R.id.text_content)
        TextView text_content;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder has no clickable views and no adapter-driven parts, only the one text
            // field.
            ButterKnife.bind(this, itemView);
        }
    }
}
