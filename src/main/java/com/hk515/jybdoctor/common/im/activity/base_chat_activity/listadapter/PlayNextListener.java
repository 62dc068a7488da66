/*
 * When playback completes, this listener stops and releases the owner's current playback, then
 * asks the owner to play the next unread voice message after this one.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter;

import android.media.MediaPlayer;

import com.hk515.jybdoctor.entity.ChatMessage;

class PlayNextListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayer owner;
    final ChatMessage message;

    PlayNextListener(VoicePlayer owner, ChatMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.stopPlaying();
        owner.playNextUnread(message);
    }
}
