/*
 * Turns user input into ChatMessage objects and sends them for the current conversation, gated by
 * the speaking permission held in sayAuth. Text, picture and voice sends each run an Rx chain that
 * builds the message off the main thread and hands it to a main-thread action. dispatchMessage is
 * the one place here that calls MessageSender. While sayAuth is ASKING, messages wait with
 * sendState 3; when the answer arrives, setSayAuth moves them to 1 and sends them (OK) or to 2
 * (NOT). resendMessage and buildConversation keep the stored message and the conversation summary
 * current.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.net.Uri;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.MessageSender;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.TimeUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息发送组件
 */
public class SendMsgManager {
    /**
     * Lets the activity supply the MessageSender callback that dispatchMessage attaches to each
     * outgoing message.
     */
    public interface SendCallback {
        MessageSender.SendCallback getSendCall();
    }

    public enum SayAuth {
        OK(0), NOT(1), ASKING(2);
        int value = 0;

        SayAuth(int value) {
            this.value = value;
        }
    }

    BaseChatActivity activity;

    public SendMsgManager(BaseChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Until setSayAuth changes this value, sendText, sendFileMessage, sendVoiceMessage and
     * resendMessage only show the no-permission tip.
     */
    SayAuth sayAuth = SayAuth.NOT;//默认发言受限
    private SendCallback sendCallback = null;

    void dispatchMessage(ChatMessage sendMessage, boolean isResend, boolean fromSayOK, boolean createConversation) {
        // Without a callback, the message keeps whatever sendCall it already has.
        if (null != sendCallback) {
            sendMessage.sendCall = sendCallback.getSendCall();
        }
        // Resends and first sends report completion under different action names.
        // createConversation is forced false for messages released by an OK answer.
        MessageSender.getInstance().send(BaseChatActivity.currentConversation.getOppositeVcard().chatId,
                sendMessage,
                isResend ? "ACTION_IM_MSG_RESEND_FINISH" : "ACTION_IM_MSG_SEND_FINISH",
                fromSayOK ? false : createConversation);
    }

    public void setSayAuth(SayAuth auth) {
        //先过滤体验帐号
        if (UserSession.getInstance().isLogin() && UserSession.getInstance().getUser().isExperience) {
            sayAuth = SayAuth.NOT;
        } else {
            //询问回包，变更所有正在询问的消息状态
            if (sayAuth == SayAuth.ASKING) {
                if (auth != SayAuth.ASKING) {
                    if(null != activity.messages && activity.messages.size() > 0){
                        boolean needRefresh = false;
                        for (int i = 0; i < activity.messages.size(); i++) {
                            ChatMessage message = activity.messages.get(i);
                            if (message.sendState == 3) {
                                if (auth == SayAuth.NOT) {
                                    message.sendState = 2;
                                    needRefresh = true;
                                } else {
                                    if (auth == SayAuth.OK) {
                                        message.sendState = 1;
                                        dispatchMessage(message,false,true,true);
                                    }
                                    needRefresh = true;
                                }
                            }
                        }
                        // The adapter is notified once after the loop, not once per message.
                        if (needRefresh) {
                            activity.notifyAdapterChanged();
                        }
                    }
                }
            }
            sayAuth = auth;
        }
    }

    public SayAuth getSayAuth() {
        return sayAuth;
    }

    /**
     * Builds a content type 4 message. Unlike the public send methods it does not check sayAuth,
     * and append decides whether the message is shown locally before dispatch.
     */
    protected void sendTextWithRemark(String content, String remark, boolean append, boolean createOrUpdate) {
        ChatMessage remarkMessage = createMessage();
        remarkMessage.messageContentType = 4;
        remarkMessage.textContent = content;
        remarkMessage.remark = remark;
        if(append)activity.appendMessage(remarkMessage,true);
        dispatchMessage(remarkMessage,false,false,createOrUpdate);
    }

    public void sendText(String message) {
        if (sayAuth == SayAuth.NOT) {
            activity.showNoAuthTip();
        } else {
            // createMessage runs on the calling thread when just() is built. TextMessageBuilder
            // fills the message on the io scheduler, and SendSuccessAction handles it on the main
            // thread.
            Observable.just(createMessage())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.io())
                    .map(new TextMessageBuilder(this, message))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SendSuccessAction(this),
                            new SendErrorAction(this));
        }
    }

    public void sendFileMessage(String remark, Uri imgUri, boolean isReceive, boolean isTake) {
        if (sayAuth == SayAuth.NOT) {
            activity.showNoAuthTip();
        } else {
            // PictureMessageSubscriber builds the picture message on io with the take and receive
            // flags; the result is handled on the main thread.
            Observable.create(new PictureMessageSubscriber(this, isTake, isReceive, remark, imgUri))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChatMsgSendWithPictureAction(this),
                            new PictureSendErrorAction(this));
        }
    }

    public void sendVoiceMessage(String voicePath, int voiceTime) {
        if (sayAuth == SayAuth.NOT) {
            activity.showNoAuthTip();
        } else {
            Observable.create(new VoiceMessageSubscriber(this, voicePath, voiceTime))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChatMsgSendAction(this),
                            new RecordPermissionErrorAction(this));
        }
    }

    public void resendMessage(ChatMessage message) {
        if (sayAuth == SayAuth.NOT) {
            activity.showNoAuthTip();
        } else {
            //删除旧消息后重新追加
            ChatImageLookup.deleteMessage(message._id);
            activity.messages.remove(message);
            // Under ASKING the message waits in state 3 for setSayAuth; it is dispatched now only
            // under OK.
            message.sendState = sayAuth == SayAuth.OK ? 1 : 3;
            message.timestamp = TimeUtils.getCurrentTime(TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
            activity.appendMessage(message, false);
            //更新最新对话
            buildConversation(message);

            if (sayAuth == SayAuth.OK) {
                dispatchMessage(message, true, false, true);
            }
        }
    }

    /**
     * Copies the current conversation, sets its preview text by content type (1 uses the text, 2
     * and 3 use fixed labels, others leave the copy's text) and sets its time, then saves it. Any
     * failure, including a clone error, returns null.
     */
    final Conversation buildConversation(ChatMessage chatMessage) {
        Conversation conversation = null;
        try {
            conversation = (Conversation) BaseChatActivity.currentConversation.clone();
            switch (chatMessage.messageContentType) {
                case 1:
                    conversation.content = chatMessage.textContent;
                    break;
                case 2:
                    conversation.content = "[语音]";
                    break;
                case 3:
                    conversation.content = "[图片]";
                    break;
            }
            conversation.time = chatMessage.timestamp;
            ConversationDao.saveConversation(conversation, 0);
        } catch (Exception e) {
            conversation = null;
        }
        return conversation;
    }

    //通用消息属性
    final ChatMessage createMessage() {
        ChatMessage chatMessage = null;
        // Returns null when no user is logged in. Otherwise it returns a message carrying the
        // user's hkId, the current time in milliseconds, the opposite party's id and a sender id
        // with the doc_ prefix.
        if (UserSession.getInstance().isLogin()) {
            User cu = UserSession.getInstance().getUser();
            chatMessage = new ChatMessage(
                    cu.hkId,
                    System.currentTimeMillis(),
                    BaseChatActivity.currentConversation.oppositeDbId,
                    "doc_" + cu.hkId,
                    1,
                    1,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    "",
                    0,
                    0);

        }
        return chatMessage;
    }

    public void setSendCallback(SendCallback sendCall) {
        this.sendCallback = sendCall;
    }

}
