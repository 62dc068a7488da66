/*
 * Builds a voice ChatMessage when subscribed: it Base64-encodes the recorded file first and, only
 * if that yields text, creates the message, fills duration, local path and encoding, builds the
 * conversation body and emits it once.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.Base64Utils;
import com.hk515.util.StringUtils2;

import rx.Observable;
import rx.Subscriber;

/**
 * 将含语音的消息对象构建好
 */
class VoiceMessageSubscriber implements Observable.OnSubscribe {
    final SendMsgManager manager;
    final String voicePath;
    final int duration;

    VoiceMessageSubscriber(SendMsgManager manager, String voicePath, int duration){
        this.manager = manager;
        this.voicePath = voicePath;
        this.duration = duration;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        Subscriber<? super ChatMessage> subscriber = (Subscriber<? super ChatMessage>) o;
        produceVoiceMessage(subscriber);
    }

    void produceVoiceMessage(Subscriber<? super ChatMessage> subscriber){
        // Encoding before creating the message means an unreadable or empty file creates no
        // message at all.
        String voiceStr = Base64Utils.encodeFileToBase64(voicePath);
        if (!StringUtils2.isEmpty(voiceStr)) {
            // 创建消息对象
            ChatMessage msg = manager.createMessage();
            msg.messageContentType = 2;
            // 录制的声音时长
            msg.voiceDuration = duration;
            // 所录的声音路径
            msg.voiceDataLocalPath = voicePath;
            // 生成Base_64的字符串并赋值
            msg.voiceBase64Str = voiceStr;

            // 构建消息体
            manager.buildConversation(msg);
            subscriber.onNext(msg);
            subscriber.onCompleted();
        } else {
            // Error code 1 is the one RecordPermissionErrorAction turns into the permission toast.
            subscriber.onError(new RxThrowable(1,""));
        }
    }
}
