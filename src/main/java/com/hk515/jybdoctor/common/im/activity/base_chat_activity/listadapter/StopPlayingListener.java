/*
 * Completion listener that only ends the owner's playback, resetting its icon and releasing the
 * player, without chaining to another message.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter;

import android.media.MediaPlayer;

class StopPlayingListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayer owner;

    StopPlayingListener(VoicePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.stopPlaying();
    }
}
