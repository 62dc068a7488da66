/*
 * Plays chat voice messages one at a time through a MediaPlayer, downloading the file first when
 * the message has only a remote URL. play marks the message read, then either starts a download
 * whose callback calls play again with the local path, or creates a player. In the second case it
 * hides the row's unread dot, animates its icon and starts playback. A completion listener then
 * chains to the subclass's playNextUnread. stopPlaying resets the icon and releases the player,
 * but only while playing is true. The fields player, playing, playingMessage and iconView together
 * describe the single current playback.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.VoiceProvider;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.DownloadFuture;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class VoicePlayer {
    public MediaPlayer player;

    public boolean playing = false;
    public ChatMessage playingMessage = null;
    /**
     * The icon animated for the current playback; it is put back to a static drawable on stop.
     */
    public ImageView iconView;
    /**
     * The pending download, if any; it is cancelled when a new download starts and cleared by the
     * download callback.
     */
    public DownloadFuture downloadFuture = null;
    public String userId = "";

    public void stopPlaying() {
        if (playing) {
            resetIcon();
            releasePlayer();
        }
    }

    /**
     * Replaces the current completion listener with one that only stops, so the end of playback no
     * longer chains to the next unread message.
     */
    public void attachCompletionListener() {
        if(player != null) {
            player.setOnCompletionListener(new StopPlayingListener(this));
        }
    }

    public void play(@Nullable final VoiceProvider.ViewHolder voiceHolder, @NonNull final ChatMessage msg){
        // Marks the message read first, even when a download follows or no playable path exists.
        msg.setReadWithDB();
        // 没有本地语音文件就先下载
        final String path = msg.voiceDataLocalPath;
        String url = msg.voiceDataUrl;
        // There are three cases: no local path but a URL means download; a local path means play;
        // neither means a toast.
        if (StringUtils2.isEmpty(path) && !StringUtils2.isEmpty(url)) {
            downloadVoice(msg, voiceHolder);
        } else {
            if (!StringUtils2.isEmpty(path)) {
                // playing and playingMessage are set before startPlayback, so that stopPlaying in
                // the catch block passes its playing check and releases this player.
                player = new MediaPlayer();
                // 设置正在播放
                playing = true;
                // 设置播放的对象
                playingMessage = msg;
                // 隐藏未读红点，把图标设置为播放状态图标
                if (voiceHolder != null) {
                    voiceHolder.bub_unread.setVisibility(View.GONE);
                    showPlayingIcon(voiceHolder.icon_voice);
                    iconView = voiceHolder.icon_voice;
                }
                try {
                    startPlayback(path, msg);
                } catch (Exception e) {
                    LogUtils.logException("Voice Playing Error", "", e);
                    ToastUtils.show("语音播放错误");
                    stopPlaying();
                }
            } else {
                ToastUtils.show("语音文件路径不存在");
            }
        }
    }

    /**
     * Hands the file to the player through a descriptor, prepares and starts it, then attaches the
     * listener that chains to the next unread message.
     */
    private void startPlayback(String path, @NonNull final ChatMessage msg) throws IOException {
        File file = new File(path);
        // 记得关闭 FileInputStream
        FileInputStream fis = new FileInputStream(file);
        try {
            // MediaPlayer lets the caller close the descriptor once setDataSource returns, so the
            // stream is closed in finally even when setDataSource throws.
            player.setDataSource(fis.getFD());
        } finally {
            fis.close();
        }
        // prepare runs synchronously, so start only runs once the file is ready.
        player.prepare();
        player.start();

        player.setOnCompletionListener(new PlayNextListener(this, msg));
    }

    public void showPlayingIcon(ImageView icon) {
        // Needs playingMessage to pick a direction: layoutType 1 uses the right-side animation,
        // anything else the left-side one.
        if (icon != null && playingMessage != null) {
            iconView = icon;
            if (playingMessage.layoutType == 1) {
                iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.anim_chat_voice_playing_right));
            } else {
                iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.anim_chat_voice_playing_left));
            }
            // playing
            ((AnimationDrawable) iconView.getDrawable()).start();
        }
    }

    /**
     * 停止图标动画并恢复默认图标
     */
    private void resetIcon() {
        if (iconView != null) {
            final Drawable drawable = iconView.getDrawable();
            // Only an animated drawable has an animation to stop; the static icon is restored in
            // either case.
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            // 把上次的图标显示默认
            if (playingMessage.layoutType == 1) {
                iconView.setImageResource(R.drawable.ic_chat_voice_right_3);
            } else {
                iconView.setImageResource(R.drawable.ic_chat_voice_left_not_play);
            }
        }
    }

    /**
     * 释放播放器，重置状态和对象
     */
    private void releasePlayer() {
        // Clears the shared state so playing is false and the next stopPlaying call does nothing.
        playing = false;
        iconView = null;
        playingMessage = null;
        player.release();
        player = null;
    }

    abstract void playNextUnread(ChatMessage currentMessage);

    private void downloadVoice(ChatMessage msg, VoiceProvider.ViewHolder voiceHolder) {
        // Repeats play's check: only a message with no local path but a non-empty URL is
        // downloaded.
        if (msg != null && StringUtils2.isEmpty(msg.voiceDataLocalPath) && !StringUtils2.isEmpty(msg.voiceDataUrl)) {
            // 如果在下载，则停掉
            if (downloadFuture != null && !downloadFuture.isCanceled) {
                downloadFuture.cancel();
            }
            // 现在下载
            try {
                downloadFuture = HttpUtils.download(msg.voiceDataUrl, userId, "", new VoiceDownloadCallback(this, msg, voiceHolder));
            } catch (Exception e) {
                LogUtils.logException("error", "", e);
                ToastUtils.show("语音文件下载失败");
                downloadFuture = null;
            }
        }
    }
}
