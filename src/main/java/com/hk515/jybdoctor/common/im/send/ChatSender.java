/*
 * Static helpers for sending chat messages and keeping the local chat state consistent.
 * toMessageJson builds the outgoing message payload from the current user and the message's
 * opposite vcard. sendGroupMessages pushes a list through an Rx chain: ConversationSaveFunc sends
 * each message and collects the successes, LastMessageFilter lets only the final message through,
 * MessageSaveFunc stores the collected rows, and GroupSendSuccessAction or GroupSendErrorAction
 * reports to a Handler. requestImToken uses two static flags, shared with ImTokenRequestCallback,
 * so that only one token request is in flight. The remaining methods map roles to chat, session
 * and protocol types, keys and storage folders.
 */
package com.hk515.jybdoctor.common.im.send;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.ImBroadcastKeys;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.FileUtils;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 发送IM消息
 */
public class ChatSender {

    /**
     * Set while a token request is in flight and cleared by ImTokenRequestCallback on success or
     * failure, which stops concurrent requests.
     */
    public static boolean tokenRequesting = false;
    /**
     * Set only once a response has supplied both accid and token; after that requestImToken never
     * asks again.
     */
    public static boolean tokenRequested = false;

    /**
     * 构造聊天文件的根路径，根据当前用户，相关联的用户，会话类型，创建文件夹
     *
     * @param oppositeDbId
     * @param role
     * @throws Exception
     */
    public static String buildChatPath(String oppositeDbId, int role) throws Exception {
        if (!UserSession.getInstance().isLogin()) {
            throw new Exception("用户未登录");
        }

        String ROLE_MEMBER;
        switch (role) {
            case 1:
                ROLE_MEMBER = "/DOCTOR/";
                break;
            case 2:
                ROLE_MEMBER = "/PATIENT/";
                break;
            default:
                ROLE_MEMBER = "/SYSTEM/";
                break;
        }
        // 目录按会话类型区分
        switch (toChatType(role)) {
            case 1:
                ROLE_MEMBER = "/PRIVATE/";
                break;
            case 2:
                ROLE_MEMBER = "/GROUP/";
                break;
        }
        // For example, role 5 gives storageDir + "chat/" + hkId + "/GROUP/" + oppositeDbId + "/";
        // the directory is created before the path is returned.
        String path = AppConfig.storageDir + "chat/" + UserSession.getInstance().getUser().hkId + ROLE_MEMBER + oppositeDbId + "/";
        FileUtils.getOrCreateDir(path);
        return path;
    }

    public static JSONObject toMessageJson(ChatMessage message) {
        // When logging is enabled, a missing opposite vcard is flagged with a toast before the
        // fields below read it.
        if (message.getOppositeVcard() == null && LogUtils.isEnabled()) {
            ToastUtils.show("发送消息没有OppositeVcard");
        }
        JSONObject json = new JSONObject();
        try {
            User user = UserSession.getInstance().getUser();
            json.put("sendPlatform", "android " + Build.VERSION.RELEASE);
            json.put("fromUserID", user.hkId);
            json.put("fromUserChatID", user.chatId);
            json.put("fromUserName", user.name);
            json.put("fromUserAvatarUrl", user.avatarUrl);
            json.put("fromUserGender", user.sex);
            json.put("fromUserType", 1);
            json.put("sessionHKID", message.getOppositeVcard().hkId);
            json.put("sessionID", message.getOppositeVcard().chatId);
            json.put("sessionName", message.getOppositeVcard().name);
            json.put("sessionType", toSessionType(message.getOppositeVcard().role));
            json.put("messageContentType", message.messageContentType);
            json.put("sendTimestamp", message.timestamp);
            json.put("chatType", toChatType(message.getOppositeVcard().role));
            json.put("textContent", message.textContent);
            json.put("remark", "");

            JSONObject mediaContent = new JSONObject();

            // Each media type puts its own fields into mediaContent. Voice and picture messages
            // also replace textContent, on both the payload and the message itself, with a
            // placeholder that is used as preview text.
            switch (message.messageContentType) {
                case 2:
                    mediaContent.put("fileDataUrl", message.voiceDataUrl);
                    mediaContent.put("voiceDuration", "" + message.voiceDuration);
                    json.put("textContent", "[语音]");
                    message.textContent = "[语音]";
                    break;
                case 3:
                    mediaContent.put("fileDataUrl", message.maxPictureUrl);
                    mediaContent.put("photoThumbnailUrl", message.minPictureUrl);
                    mediaContent.put("pWidth", message.pictureWidth);
                    mediaContent.put("pHeight", message.pictureHeight);
                    json.put("textContent", "[图片]");
                    message.textContent = "[图片]";
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Types 5 to 9 carry their media JSON in remark; if remark does not parse,
                    // mediaContent stays the empty object created above.
                    try {
                        mediaContent = new JSONObject(message.remark);
                    } catch (Exception e) {
                        LogUtils.logException("message remark not a json string", e);
                    }
                    break;
            }

            // mediaContent is sent as a JSON string inside the payload, not as a nested object.
            json.put("mediaContent", mediaContent.toString());
        } catch (Exception e) {
            LogUtils.logException("build message json failed", e);
        }
        return json;
    }

    /**
     * 如果当前正在该会话中聊天，取消通知
     *
     * @param ownerHkId
     * @param oppositeDbId
     */
    public static void clearCurrentChatIfMatch(String ownerHkId, String oppositeDbId) {
        // Cancels the notification only when the open conversation matches both the owner and the
        // opposite id.
        if (MApplication.conversation != null
                && MApplication.conversation.ownerHkId.equals(ownerHkId)
                && MApplication.conversation.oppositeDbId.equals(oppositeDbId)) {
            AppUtils.cancelNotification();
        }
    }

    /**
     * 批量发送消息
     *
     * @param msgs
     * @param handler
     * @param tag
     */
    public static void sendGroupMessages(final ArrayList<ChatMessage> msgs, final Handler handler, final int tag) {
        // Both checks report failure to the handler with the given tag and return before any
        // message is sent.
        if (NimManager.getInstance().getStatus() != StatusCode.LOGINED) {
            HttpUtils.sendDelayedMessage(handler, tag, false, "群发消息失败", 0);
            return;
        }

        if (!UserSession.getInstance().isLogin()) {
            HttpUtils.sendDelayedMessage(handler, tag, false, "群发消息失败,用户参数错误", 0);
            return;
        }

        final User user = UserSession.getInstance().getUser();

        /**
         * 成功发送出去的消息
         */
        final ArrayList successMsgs = new ArrayList<>();

        // Messages are emitted in list order. The synchronous sends run on the io scheduler, and
        // the result is delivered on the main thread, where the handler is notified.
        Observable.from(msgs)
                .observeOn(Schedulers.io())
                .map(new ConversationSaveFunc(user, successMsgs))
                .filter(new LastMessageFilter(msgs))
                .observeOn(Schedulers.io())
                .map(new MessageSaveFunc(successMsgs))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupSendSuccessAction(successMsgs, msgs, handler, tag), new GroupSendErrorAction(handler, tag));
    }

    /**
     * 从角色转变为会话类型
     *
     * @param role
     * @return
     */
    public static int toChatType(int role) {
        // Roles 4, 5 and 6 are group chats (2); every other role is private (1).
        switch (role) {
            case 4:
            case 5:
            case 6:
                return 2;
        }
        return 1;
    }

    public static int toSessionType(int role) {
        // Swaps roles 1 and 2, passes 4 to 6 and 101 to 105 through unchanged, and maps any other
        // role to 0; toProtocolType uses the same mapping.
        switch (role) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 4:
            case 5:
            case 6:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return role;
        }
        return 0;
    }

    public static int toProtocolType(int role) {
        switch (role) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 4:
            case 5:
            case 6:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return role;
        }
        return 0;
    }

    public static void broadcastMessageArrived(Conversation conversation, ChatMessage chatMessage) {
        Intent intentBroadcastMessageArrived = new Intent();
        intentBroadcastMessageArrived.setAction("ACTION_IM_MSG_ARRIVED");
        intentBroadcastMessageArrived.putExtra(ImBroadcastKeys.broadcastKeyConversation, conversation);
        intentBroadcastMessageArrived.putExtra(ImBroadcastKeys.broadcastKeyChatMessage, chatMessage);
        LocalBroadcastUtils.sendBroadcast2(intentBroadcastMessageArrived);
    }

    /**
     * Prefixes ht by role; for example, role 2 with "abc" gives "pat_abc", and unlisted roles get
     * "sys_".
     */
    public static String buildChatKey(String ht, int role) {
        String prefix = "";
        switch (role) {
            case 1:
                prefix = "doc_";
                break;
            case 2:
                prefix = "pat_";
                break;
            case 4:
            case 5:
            case 6:
                prefix = "room_";
                break;
            default:
                prefix = "sys_";
                break;
        }
        return prefix + ht;
    }

    public static void requestImToken() {
        if (UserSession.getInstance().isLogin()) {
            final User user = UserSession.getInstance().getUser();
            if (StringUtils2.isEmpty(user.chatId) || StringUtils2.isEmpty(user.chatToken)) {
                // Runs only when the logged-in user lacks chatId or chatToken. A request is
                // skipped if an earlier response already supplied credentials or one is still
                // pending.
                if (tokenRequested) {
                    LogUtils.info("im token is error but there was already request for this , so will not request again !");
                } else {
                    if (!tokenRequesting) {
                        tokenRequesting = true;
                        ImSessionTokenRequest tokenRequest = new ImSessionTokenRequest(null, user);
                        tokenRequest.asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new ImTokenRequestCallback(user));
                    }
                }
            }
        }
    }
}
