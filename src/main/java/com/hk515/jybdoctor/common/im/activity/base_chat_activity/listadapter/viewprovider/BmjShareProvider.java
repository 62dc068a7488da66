/*
 * Renders chat messages of content type 9 as a share card with a title, a brief and a look-more
 * button. Tapping the button opens the shared link in CommonWebActivity. The multi-type adapter
 * calls isForItem to pick this provider, onCreateViewHolder to inflate the card and
 * onBindViewHolder to fill it. The ChatListAdapter draws the avatar, time, sender name and send
 * state. Both binding and clicking parse the message's remark as JSON: shareBrief supplies the
 * body text and shareLink the click target.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.framework.view.multy_type_adapter.ViewProvider;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.DisplayUtils;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

public class BmjShareProvider extends ViewProvider<ChatMessage, BmjShareProvider.ViewHolder, ChatListAdapter> {

    @Override
    protected boolean isForItem(ChatMessage data) {
        // One provider serves both sides; onBindViewHolder picks the side from layoutType.
        return data.messageContentType == 9;
    }

    @Override
    protected com.hk515.framework.view.multy_type_adapter.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull ChatListAdapter adapter) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.item_chat_bmj_share, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(int position, @NonNull final ViewHolder vh, @NonNull ChatMessage data, @NonNull ChatListAdapter adapter) {
        // layoutType 0 is the left (received) layout
        if (data.layoutType == 0) {
            vh.image_photo_right.setVisibility(View.GONE);
            vh.image_photo_left.setVisibility(View.VISIBLE);
            // Received cards never show the progress/failed icon; the sent branch below makes it
            // visible.
            vh.icon_progress_failed.setVisibility(View.GONE);
            adapter.setPhoto(data, vh.image_photo_left, position);
            // The cast is needed because text_from_user_name is declared as View.
            adapter.setFromUserName(data, (TextView) vh.text_from_user_name);
        } else {
            vh.image_photo_right.setVisibility(View.VISIBLE);
            vh.image_photo_left.setVisibility(View.GONE);
            vh.icon_progress_failed.setVisibility(View.VISIBLE);
            adapter.setPhoto(data, vh.image_photo_right, position);
        }
        if (adapter.isShowFromUserName) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.ll_container.getLayoutParams();
            // When sender names are shown, a received card gets a 20dp top margin to leave room
            // for the name and a sent card gets 0dp; for layoutType 1 the margin is 0. The cast
            // requires ll_container's parent to be a RelativeLayout.
            lp.topMargin = DisplayUtils.dp2px(data.layoutType == 0 ? 20f : 0f);
            vh.ll_container.setLayoutParams(lp);
            // Inside this block isShowFromUserName is already true, so the name's visibility
            // depends only on layoutType.
            vh.text_from_user_name.setVisibility(adapter.isShowFromUserName
                    && data.layoutType == 0 ? View.VISIBLE : View.GONE);
        }
        adapter.setTime(data, vh.text_time, position);
        adapter.setSendState(data, vh.icon_progress_failed, position);
        try {
            // If remark is null or not valid JSON, the catch shows the title and clears the brief.
            // optString gives "" for a missing shareBrief.
            JSONObject jsonObject = new JSONObject(data.remark);
            String shareBrief = jsonObject.optString("shareBrief");
            // The title always comes from textContent, not from the JSON.
            vh.text_title.setText(data.textContent);
            vh.text_content.setText(shareBrief);
        } catch (Exception ignored) {
            vh.text_title.setText(data.textContent);
            vh.text_content.setText("");
        }
    }

    /**
     * Reached through the look-more button, the only clickable view the holder registers.
     */
    @Override
    protected void onItemClick(@NonNull View v, int position, @NonNull ChatMessage data, @NonNull ChatListAdapter adapter) {
        try {
            JSONObject jsonObject = new JSONObject(data.remark);
            // optString gives "" for a missing shareLink, so nothing opens. A null or malformed
            // remark throws inside the try, and the click is then silently ignored.
            String shareLink = jsonObject.optString("shareLink");
            if (!StringUtils2.isEmpty(shareLink)) {
                Intent intent = new Intent(v.getContext(), CommonWebActivity.class);
                // CommonWebActivity receives the link under the "EXTRA_DATA" key.
                intent.putExtra("EXTRA_DATA", shareLink);
                v.getContext().startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    class ViewHolder extends com.hk515.framework.view.multy_type_adapter.ViewHolder {
        /**
         * Keeps the inflated item view that was passed to the constructor.
         */
        View rootView;

        @Bind(R.id.ll_container)
        ViewGroup ll_container;
        @Bind(R.id.text_time)
        TextView text_time;
        @Bind(R.id.icon_progress_failed)
        ImageView icon_progress_failed;
        /**
         * Typed as View rather than TextView; code that sets its text casts it.
         */
        @Bind(R.id.text_from_user_name)
        View text_from_user_name;

        @Bind(R.id.image_photo_left)
        ImageView image_photo_left;
        @Bind(R.id.image_photo_right)
        ImageView image_photo_right;
        @Bind(R.id.text_title)
        TextView text_title;
        @Bind(R.id.text_content)
        TextView text_content;
        @Bind(R.id.btn_bmj_look_more)
        TextView btn_bmj_look_more;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            // Only the look-more button is registered, so taps elsewhere on the card do not
            // trigger onItemClick.
            setClickableViews(new View[]{btn_bmj_look_more});
        }
    }
}
