/*
 * Receives the result of a voice download started by VoicePlayer. On success it records the local
 * path and plays the message with the row holder captured when the download began. On error it
 * shows a toast and logs the exception. Both paths clear the owner's downloadFuture, so a later
 * download has nothing left to cancel.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter;

import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider.VoiceProvider;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.DownloadCallback;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

import java.io.File;

class VoiceDownloadCallback implements DownloadCallback {
    final VoicePlayer owner;
    final ChatMessage message;
    final VoiceProvider.ViewHolder holder;

    VoiceDownloadCallback(VoicePlayer owner, ChatMessage message, VoiceProvider.ViewHolder holder) {
        this.owner = owner;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess(File file) {
        // With the path set, play takes its playback branch instead of downloading again.
        message.voiceDataLocalPath = file.getAbsolutePath();
        owner.play(holder, message);
        owner.downloadFuture = null;
    }

    @Override
    public void onError(Throwable ex) {
        ToastUtils.show("语音文件下载失败");
        LogUtils.logException("error", "", ex);
        owner.downloadFuture = null;
    }

    @Override
    public void onLoading(long total, long current) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }
}
