/*
 * Displays chat messages of content type 7 as a follow-up reminder card. onCreateViewHolder
 * inflates the card and attaches the adapter's long-click listener to its container.
 * onBindViewHolder fills time, photo and send state through the adapter's helpers, shows a title,
 * subtitle and date taken from the message's remark JSON, and finally tags the container with the
 * list position. Clicks are accepted but this class takes no action on them.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.support.annotation.NonNull;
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

import org.json.JSONObject;

public class RightFlowupProvider extends
        ViewProvider<ChatMessage, RightFlowupProvider.ViewHolder, ChatListAdapter> {
    @Override
    protected boolean isForItem(ChatMessage t) {
        return t.messageContentType == 7;
    }

    @Override
    protected com.hk515.framework.view.multy_type_adapter.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            @NonNull ChatListAdapter adapterContext) {
        View view = inflater.inflate(R.layout.item_chat_flowup_tip, null);
        ViewHolder holder = new ViewHolder(view);
        // Set once per holder rather than on every bind, because it is the same adapter field for
        // every holder and does not depend on the message.
        holder.ll_container.setOnLongClickListener(adapterContext.outsideLongClickListener);
        return holder;
    }

    @Override
    protected void onBindViewHolder(final int position, @NonNull final ViewHolder holder,
                                    @NonNull final ChatMessage msg, @NonNull final ChatListAdapter adapterContext) {
        adapterContext.setTime(msg, holder.text_time, position);
        adapterContext.setPhoto(msg, holder.image_photo, position);
        // Send state is applied before the content is parsed, so it is shown even when the remark
        // cannot be read.
        adapterContext.setSendState(msg, holder.icon_progress_failed, position);
        try {
            // The remark is parsed again on every bind; nothing is cached on the message. A null
            // or malformed remark throws, and the card's text fields are then cleared.
            JSONObject jsonObject = new JSONObject(msg.remark);
            // optString with an empty default means a missing key blanks its line instead of
            // throwing; for example, a remark holding only msgTitle shows the title and two empty
            // lines.
            String text_title_str = jsonObject.optString("msgTitle", "");//标题
            String text_content_str = jsonObject.optString("msgSubTitle", "");
            String text_next_reminders_time_str = jsonObject.optString("msgDateTime", "");
            holder.text_title.setText(text_title_str);
            holder.text_content.setText(text_content_str);
            holder.text_next_remind_time.setText(text_next_reminders_time_str);

        } catch (Exception e) {
            holder.text_title.setText("");
            holder.text_content.setText("");
            holder.text_next_remind_time.setText("");
        }
        // Set after the try block, so the tag is refreshed on every bind whether parsing worked or
        // not; a reused container would otherwise keep an earlier row's position.
        holder.ll_container.setTag(R.id.tag_click_content, position);
    }

    /**
     * No click action here, even though the container is registered as clickable in ViewHolder.
     */
    @Override
    protected void onItemClick(@NonNull final View itemView, final int position, @NonNull final ChatMessage msg,
                               @NonNull final ChatListAdapter adapterContext) {

    }

    class ViewHolder extends com.hk515.framework.view.multy_type_adapter.ViewHolder {

        @Bind(R.id.text_time)
        TextView text_time;
        @Bind(R.id.image_photo)
        ImageView image_photo;
        @Bind(R.id.icon_progress_failed)
        ImageView icon_progress_failed;
        @Bind(R.id.text_title)
        TextView text_title;
        @Bind(R.id.text_content)
        TextView text_content;
        @Bind(R.id.text_next_remind_time)
        TextView text_next_remind_time;
        @Bind(R.id.ll_container)
        View ll_container;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            setClickableViews(new View[]{ll_container});
        }
    }
}
