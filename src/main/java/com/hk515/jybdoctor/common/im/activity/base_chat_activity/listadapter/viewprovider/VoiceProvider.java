/*
 * Displays voice chat messages in the chat list, as a left-hand (received) or right-hand (sent)
 * bubble chosen by the Layout passed in. isForItem selects the messages this provider draws,
 * onCreateViewHolder inflates the matching row, and onBindViewHolder fills it with time, avatar,
 * send state, duration bar and unread dot. Playback goes through the adapter's shared
 * voiceManager. onBindViewHolder stores the position and holder as tags on rl_voice, and
 * onItemClick reads them back to start or stop playback.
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

import com.hk515.framework.view.multy_type_adapter.Holder;
import com.hk515.framework.view.multy_type_adapter.ViewProvider;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.DisplayUtils;

/**
 * IM消息的语音消息的显示
 * <p/>
 */
public class VoiceProvider extends ViewProvider<ChatMessage, VoiceProvider.ViewHolder, ChatListAdapter> {

    /**
     * Fixed at construction; it decides the accepted layoutType, the inflated layout and whether
     * the sender name is shown.
     */
    private Layout layout;

    public VoiceProvider(Layout layout) {
        this.layout = layout;
    }

    @Override
    protected boolean isForItem(ChatMessage chatMessage) {
        // Accepts only voice messages (messageContentType 2) whose layoutType matches this side: 0
        // for LEFT, 1 for RIGHT.
        return chatMessage.messageContentType == 2 && chatMessage.layoutType == (layout == Layout.LEFT ? 0 : 1);
    }

    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull ChatListAdapter adapter) {
        // Inflated with a null parent, so the row is not attached here; the list attaches it
        // later.
        View itemView = inflater.inflate(layout == Layout.LEFT ? R.layout.item_chat_voice_left : R.layout.item_chat_voice_right, null);
        if (layout == Layout.LEFT)
            adapter.checkIsShowFromUserName(itemView, R.id.rl_voice);
        ViewHolder holder = new ViewHolder(itemView);
        // Long presses on the bubble go to the adapter's shared listener, so every row type reacts
        // the same way.
        holder.rl_voice.setOnLongClickListener(adapter.outsideLongClickListener);
        return holder;
    }

    @Override
    protected void onBindViewHolder(int position, @NonNull ViewHolder holder, @NonNull ChatMessage chatMessage, @NonNull ChatListAdapter adapter) {
        adapter.setTime(chatMessage, holder.text_time, position);
        adapter.setPhoto(chatMessage, holder.image_photo, position);
        adapter.setSendState(chatMessage, holder.icon_progress_failed, position);

        if (layout == Layout.LEFT)
            adapter.setFromUserName(chatMessage, (TextView) holder.text_from_user_name);

        bindVoiceLength(holder, chatMessage);
        bindVoiceIcon(holder, chatMessage, adapter);

        holder.bub_unread.setVisibility(chatMessage.isRead ? View.GONE : View.VISIBLE); // 未读小红点

        // These tags let onItemClick find the position and this holder from the clicked bubble
        // alone, without asking the list.
        holder.rl_voice.setTag(R.id.tag_click_content, position);
        holder.rl_voice.setTag(R.id.tag_voice_holder, holder);
    }

    private void bindVoiceIcon(@NonNull ViewHolder holder, @NonNull ChatMessage chatMessage, @NonNull ChatListAdapter adapter) {
        // Rows are recycled, so when the row showing the currently playing message is rebound,
        // voiceManager is pointed at this row's icon and the animation follows the message.
        // Matching is by reference, not equals.
        if(adapter.voiceManager.playing && adapter.voiceManager.playingMessage == chatMessage){
            adapter.voiceManager.iconView = holder.icon_voice;
            adapter.voiceManager.showPlayingIcon(holder.icon_voice);
        }else{
            // Any other row gets the idle icon for its side, which clears a playing animation left
            // over from recycling.
            if (chatMessage.layoutType == 1) {
                holder.icon_voice.setImageResource(R.drawable.ic_chat_voice_right_3);
            } else {
                holder.icon_voice.setImageResource(R.drawable.ic_chat_voice_left_not_play);
            }
        }
    }

    private void bindVoiceLength(@NonNull ViewHolder holder, @NonNull ChatMessage chatMessage) {
        holder.text_voice_length.setText(chatMessage.voiceDuration + "''");
        holder.length.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = holder.length.getLayoutParams();
        // The bar grows by 3 px per second on top of a 10 dp base; for example, 20 seconds gives
        // dp2px(10) + 60 px, and the text shows 20''.
        lp.width = DisplayUtils.dp2px(10.0F) + 3 * chatMessage.voiceDuration;
        holder.length.setLayoutParams(lp);
    }

    @Override
    protected void onItemClick(@NonNull View view, int position, @NonNull ChatMessage item, @NonNull ChatListAdapter adapter) {
        // Expects view to be rl_voice, the only view registered as clickable and the only one
        // carrying this tag.
        ViewHolder holder2 = (ViewHolder) view.getTag(R.id.tag_voice_holder);
        // A tap on the playing message stops it; a tap on any other message stops the current one
        // first, so only one voice plays at a time.
        if(adapter.voiceManager.playing){
            // 取消正在播放动画
            if(adapter.voiceManager.playingMessage == item){
                adapter.voiceManager.stopPlaying();
            }else{
                adapter.voiceManager.stopPlaying();
                adapter.voiceManager.play(holder2, item);
            }
        }else{
            adapter.voiceManager.play(holder2, item);
        }
    }


    public static class ViewHolder extends Holder {
        @Bind(R.id.text_time)
        public TextView text_time;
        @Bind(R.id.image_photo)
        public ImageView image_photo;
        @Bind(R.id.icon_progress_failed)
        public ImageView icon_progress_failed;
        @Bind(R.id.text_from_user_name)
        public View text_from_user_name;
        @Bind(R.id.length)
        public View length;
        @Bind(R.id.icon_voice)
        public ImageView icon_voice;
        @Bind(R.id.text_voice_length)
        public TextView text_voice_length;
        @Bind(R.id.rl_voice)
        public View rl_voice;

        @Bind(R.id.bub_unread)
        public View bub_unread; // 未读小红点

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Must follow the ButterKnife bind, because rl_voice is null until then.
            setClickableViews(new View[]{rl_voice});
        }
    }
}
