/*
 * Builds an image ChatMessage when subscribed: it creates the message through SendMsgManager,
 * optionally compresses the picture, records its size and a Base64 copy, builds the conversation
 * body, then emits the message once and completes. When no usable file path results, the
 * subscriber gets an error whose text is meant for display, since PictureSendErrorAction shows any
 * non-empty throwable message as a toast.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.net.Uri;

import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.Base64Utils;
import com.hk515.util.ImageUtils;
import com.hk515.util.StringUtils2;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.Observable;
import rx.Subscriber;

/**
 * 将含图片的消息对象构建好
 */
class PictureMessageSubscriber implements Observable.OnSubscribe {

    final SendMsgManager manager;
    final boolean compress;
    final boolean original;
    final String picturePath;
    final Uri pictureUri;

    PictureMessageSubscriber(SendMsgManager manager, boolean compress, boolean original, String picturePath, Uri pictureUri){
        this.manager = manager;
        this.compress = compress;
        this.original = original;
        this.picturePath = picturePath;
        this.pictureUri = pictureUri;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        Subscriber<? super ChatMessage> subscriber = (Subscriber<? super ChatMessage>) o;
        produceImageMessage(subscriber);
    }

    void produceImageMessage(Subscriber<? super ChatMessage> subscriber){
        // 创建消息对象
        ChatMessage msg = manager.createMessage();
        msg.messageContentType = 3;
        String photoPath;
        // Without compression the caller's path is used as is; an empty result from compressImage
        // leads to the error branch below.
        if (compress) {
            // 压缩图片
            photoPath = ImageUtils.compressImage(manager.activity, original, picturePath, pictureUri, manager.activity.chatId);
        } else {
            photoPath = picturePath;
        }

        if (!StringUtils2.isEmpty(photoPath)) {
            msg.maxPictureLocalPath = photoPath;
            // 获取图片的宽高
            int[] result = ImageUtils.getImageSize(msg.maxPictureLocalPath);
            // If the size cannot be read, width and height keep whatever createMessage gave them.
            if (result != null) {
                msg.pictureWidth = result[0];
                msg.pictureHeight = result[1];
            }
            //生成base64对象
            msg.imageBase64Str = Base64Utils.encodeBitmapToBase64(ImageLoader.getInstance().loadImageSync(msg.maxPictureLocalPath));
            // 构建消息体
            manager.buildConversation(msg);
            // onNext followed by onCompleted: each subscription yields exactly one message on
            // success.
            subscriber.onNext(msg);
            subscriber.onCompleted();
        } else {
            msg.sendState = 2;
            subscriber.onError(new Throwable("图片发送失败，请更换图片后再试"));
        }
    }

}
