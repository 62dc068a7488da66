/*
 * Renders plain-text chat messages of content type 1 for one side of the conversation, chosen by
 * the Layout given to the constructor. onCreateViewHolder sets up the link-aware text view once
 * per holder, including the font size read through getTextSize. onBindViewHolder refreshes the
 * time, avatar, send state, sender name (left rows only) and text for each position. Taps are
 * handled by the text view's own listeners, so onItemClick has nothing to do.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.framework.view.multy_type_adapter.ViewProvider;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.views.TextViewFixTouchConsume;
import com.hk515.util.PreferencesUtils;

public class TextProvider extends ViewProvider<ChatMessage, TextProvider.ViewHolder, ChatListAdapter> {
    /**
     * 0 means the size is not loaded yet; getTextSize replaces it with the stored preference on
     * first use.
     */
    private float textSize = 0;
    private Layout layout;

    public TextProvider(Layout layout) {
        this.layout = layout;
    }

    @Override
    protected boolean isForItem(ChatMessage chatMessage) {
        // Uses the same side rule as the share rows: layoutType 0 for LEFT and 1 for RIGHT.
        return chatMessage.messageContentType == 1 && chatMessage.layoutType == (layout == Layout.LEFT ? 0 : 1);
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, @NonNull ChatListAdapter baseChatListAdapter) {
        View rowView = layoutInflater.inflate(layout == Layout.LEFT ? R.layout.item_chat_text_left : R.layout.item_chat_text_right, null);
        if (layout == Layout.LEFT)
            baseChatListAdapter.checkIsShowFromUserName(rowView, R.id.text_content);
        ViewHolder viewHolder = new ViewHolder(rowView);
        viewHolder.text_content.setMovementMethod(TextViewFixTouchConsume.MovementHelper.getInstance());
        viewHolder.text_content.setmUrlClickListener(baseChatListAdapter.urlClickListener);
        viewHolder.text_content.setOnLongClickListener(baseChatListAdapter.outsideLongClickListener);
        // Applied only when the holder is created; binding never resets it.
        viewHolder.text_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(int i, @NonNull ViewHolder viewHolder, @NonNull ChatMessage chatMessage, @NonNull ChatListAdapter chatListAdapter) {
        chatListAdapter.setTime(chatMessage, viewHolder.text_time, i);
        chatListAdapter.setPhoto(chatMessage, viewHolder.image_photo, i);
        chatListAdapter.setSendState(chatMessage, viewHolder.icon_progress_failed, i);
        if (layout == Layout.LEFT) {
            chatListAdapter.setFromUserName(chatMessage, (TextView) viewHolder.text_from_user_name);
        }
        chatListAdapter.setTextContent(chatMessage.textContent, viewHolder.text_content);
        // The position is stored on the view under tag_click_content and rewritten on every bind,
        // because the same holder is reused for other positions.
        viewHolder.text_content.setTag(R.id.tag_click_content, i);
    }

    @Override
    protected void onItemClick(@NonNull View view, int i, @NonNull ChatMessage chatMessage, @NonNull ChatListAdapter chatListAdapter) {

    }

    public float getTextSize() {
        // Reads CHAT_TEXT_SIZE with a default of 14 sp and keeps the result for this provider's
        // lifetime; if the stored value is itself 0, the preference is read again on every call.
        if (textSize == 0)
            textSize = PreferencesUtils.getDefaultFloat("CHAT_TEXT_SIZE", 14.0F);
        return textSize;
    }

    class ViewHolder extends com.hk515.framework.view.multy_type_adapter.ViewHolder {
        @Bind(R.id.text_time)
        TextView text_time;
        @Bind(R.id.image_photo)
        ImageView image_photo;
        @Bind(R.id.icon_progress_failed)
        ImageView icon_progress_failed;
        @Bind(R.id.text_from_user_name)
        View text_from_user_name;
        @Bind(R.id.text_content)
        TextViewFixTouchConsume text_content;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
