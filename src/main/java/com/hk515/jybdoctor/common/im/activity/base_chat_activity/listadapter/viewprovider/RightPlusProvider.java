/*
 * Displays chat messages of content type 6 as a card with title, subtitle, execution time and
 * remark text, all read from the message's remark JSON on each bind. The container gets the
 * adapter's long-click listener once at creation and the list position as a tag on every bind.
 * Time, photo and send state come from the adapter's helper methods. The steps match the content
 * type 7 card, but one more key is read.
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

public class RightPlusProvider extends
        ViewProvider<ChatMessage, RightPlusProvider.ViewHolder, ChatListAdapter> {
    @Override
    protected boolean isForItem(ChatMessage t) {
        return t.messageContentType == 6;
    }

    @Override
    protected com.hk515.framework.view.multy_type_adapter.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            @NonNull ChatListAdapter adapterContext) {
        View view = inflater.inflate(R.layout.item_chat_plus_tip, null);
        ViewHolder holder = new ViewHolder(view);
        // Attached at creation, so each holder gets the listener once; binding only updates the
        // position tag on the container.
        holder.ll_container.setOnLongClickListener(adapterContext.outsideLongClickListener);
        return holder;
    }

    @Override
    protected void onBindViewHolder(final int position, @NonNull final ViewHolder holder,
                                    @NonNull final ChatMessage msg, @NonNull final ChatListAdapter adapterContext) {
        adapterContext.setTime(msg, holder.text_time, position);
        adapterContext.setPhoto(msg, holder.image_photo, position);
        adapterContext.setSendState(msg, holder.icon_progress_failed, position);
        try {
            // The remark is parsed on every bind and nothing is cached. A null or malformed remark
            // throws, and the catch below blanks all four text fields, so a reused card never
            // keeps another message's text.
            JSONObject jsonObject = new JSONObject(msg.remark);
            String text_title_str = jsonObject.optString("msgTitle", "");//标题
            String text_content_str = jsonObject.optString("msgSubTitle", "");
            String text_next_reminders_time_str = jsonObject.optString("msgDateTime", "");
            // Each key defaults to an empty string, so a missing msgRemark blanks only the remark
            // line while the other three still show.
            String text_next_remini_contetn_str = jsonObject.optString("msgRemark", "");

            holder.text_title.setText(text_title_str);
            holder.text_sub_title.setText(text_content_str);
            holder.text_execute_time.setText(text_next_reminders_time_str);
            holder.text_remark.setText(text_next_remini_contetn_str);
        } catch (Exception e) {
            holder.text_title.setText("");
            holder.text_sub_title.setText("");
            holder.text_execute_time.setText("");
            holder.text_remark.setText("");
        }
        // Set outside the try, so the container always carries the current row's position, even
        // when the remark could not be parsed.
        holder.ll_container.setTag(R.id.tag_click_content, position);
    }

    /**
     * Empty: the container is registered as clickable, but a click does nothing here, and long
     * clicks go to the adapter's listener.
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
        @Bind(R.id.text_sub_title)
        TextView text_sub_title;
        @Bind(R.id.text_execute_time)
        TextView text_execute_time;
        @Bind(R.id.text_remark)
        TextView text_remark;
        @Bind(R.id.ll_container)
        View ll_container;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            setClickableViews(new View[]{ll_container});
        }
    }
}
