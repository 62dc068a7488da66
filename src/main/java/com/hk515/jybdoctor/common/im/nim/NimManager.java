/*
 * Central entry point to the NetEase IM SDK. It logs in with the session user's chatId and token,
 * registers the observers for status, sync, messages, notifications and team changes, and sends
 * custom messages either asynchronously or by blocking on a latch. It also wraps team and message
 * queries. One instance is shared through getInstance, and its main-thread handler holds at most
 * one pending re-login task. Login failures come back through LoginCallback, which calls
 * scheduleReLogin; ReLoginTask then calls login again if the status still calls for it.
 */
package com.hk515.jybdoctor.common.im.nim;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 云信管理
 */
public class NimManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static NimManager instance;

    /**
     * Bound to the main looper, so ReLoginTask runs on the main thread whichever thread scheduled
     * it.
     */
    private Handler mainHandler = new Handler(MApplication.getContext().getMainLooper());

    public static NimManager getInstance() {
        if (instance == null) {
            synchronized (NimManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new NimManager();
                }
            }
        }
        return instance;
    }

    public void login() {
        // Does nothing when no user is logged in. With an empty chatId or token it sends no
        // request and only shows a toast, for non-experience users while logging is enabled.
        if (UserSession.getInstance().isLogin()) {
            User user = UserSession.getInstance().getUser();
            if (!StringUtils2.isEmpty(user.chatId) && !StringUtils2.isEmpty(user.chatToken)) {
                LoginCallback callback = new LoginCallback(this);
                NIMClient.getService(AuthService.class).login(new LoginInfo(user.chatId, user.chatToken))
                        .setCallback(callback);
            } else if (!user.isExperience && LogUtils.isEnabled()) {
                ToastUtils.show("登录信息中accid或是token为空");
            }
        }
    }

    final void scheduleReLogin() {
        // Removing every pending callback first keeps one retry at a time and restarts the
        // 60-second delay: failures at 0 s and 30 s lead to a single attempt at 90 s.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new ReLoginTask(this), 60000L);
    }

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * 注册要IM登录状态回调
     */
    public void registerOnlineStatusObserver() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new ConnectionStatusObserver(this), true);
    }

    /**
     * 获取IM连接状态
     */
    public StatusCode getStatus() {
        return NIMClient.getStatus();
    }

    /**
     * 注册消息同步完成观察者
     */
    public void registerLoginSyncObserver() {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(new LoginSyncObserver(this), true);
    }

    /**
     * 注册消息监听
     */
    public void registerMessageObserver() {
        Observer<List<IMMessage>> incomingMessageObserver = new MessageReceiveObserver(this);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    /**
     * 注册自定义消息通知
     */
    public void registerCustomNotificationObserver() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new CustomNotificationObserver(this), true);
    }

    /**
     * 注册更新群信息回调
     */
    public void registerTeamUpdateObserver() {
        Observer<List<Team>> teamUpdateObserver = new TeamUpdateObserver(this);
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, true);
    }

    /**
     * True while the chat screen with this chat id is in front.
     */
    public boolean isChattingWith(String chatId) {
        // A null chatId gives false before any comparison is made.
        return BaseChatActivity.isForeground && BaseChatActivity.currentConversation != null
                && BaseChatActivity.currentConversation.getOppositeVcard() != null
                && chatId != null && chatId.equals(BaseChatActivity.currentConversation.getOppositeVcard().chatId);
    }

    /**
     * Shared across threads; both setters lock on the class. Passing an empty account to
     * setCurrentAccount leaves the previous account in place.
     */
    static String currentAccount = "";

    public static synchronized void setCurrentAccount(@NonNull String account) {
        if (!StringUtils2.isEmpty(account)) {
            currentAccount = account;
        }
    }

    public static synchronized void clearCurrentAccount() {
        currentAccount = "";
    }

    /**
     * 注册群成员删除回调
     */
    public void registerTeamMemberRemoveObserver() {
        Observer<TeamMember> observer = new TeamMemberRemoveObserver(this);
        NIMClient.getService(TeamServiceObserver.class).observeMemberRemove(observer, true);
    }

    /**
     * 异步发送信息
     */
    public void sendMessageAsync(final String to, final int chatType, final ChatMessage cm, final Handler hd, final int sendId) {
        // Both early exits still report a failed send to hd under sendId with zero delay, so the
        // caller hears back even though nothing is sent. The missing-message case passes null
        // instead of cm.
        if (StringUtils2.isEmpty(to)) {
            HttpUtils.sendDelayedMessage(hd, sendId, false, cm, 0);
            return;
        }
        if (cm == null) {
            HttpUtils.sendDelayedMessage(hd, sendId, false, null, 0);
            return;
        }
        IMMessage msg = buildIMMessage(to, chatType, cm);
        // The cast holds because buildIMMessage always attaches a MessageAttachment.
        LogUtils.logInfo("nim", "msg send --> " + ((MessageAttachment) msg.getAttachment()).jsonObjectStr);
        NIMClient.getService(MsgService.class).sendMessage(msg, true).setCallback(new AsyncSendMessageCallback(this, hd, sendId, cm));
    }

    /**
     * 同步发送信息
     * 耗时任务线程中调用
     */
    public boolean sendMessageSync(final String to, final int chatType, final ChatMessage cm) {
        // Returns false without sending for an empty recipient or a null message; unlike the async
        // version, it reports nothing else.
        if (StringUtils2.isEmpty(to)) {
            return false;
        }
        if (cm == null) {
            return false;
        }
        IMMessage msg = buildIMMessage(to, chatType, cm);
        LogUtils.logInfo("nim", "msg send --> " + ((MessageAttachment) msg.getAttachment()).jsonObjectStr);
        // A one-element array, so SendMessageCallback can write the outcome that this thread reads
        // once the latch opens.
        boolean result[] = {false};

        CountDownLatch latch = new CountDownLatch(1);
        NIMClient.getService(MsgService.class).sendMessage(msg, true).setCallback(new SendMessageCallback(this, result, latch, cm));
        try {
            // Waits with no timeout until SendMessageCallback counts the latch down, so this call
            // blocks for the whole send.
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt the flag is restored and the method returns whatever result holds,
            // which is still false if the callback has not run.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    /**
     * IM端更新群头像
     */
    public void updateTeamIcon(String teamId, String url) {
        if (StringUtils2.isEmpty(teamId) || StringUtils2.isEmpty(url)) {
            return;
        }
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.ICON, url);
    }

    @NonNull
    private IMMessage buildIMMessage(String to, int chatType, ChatMessage cm) {
        // ChatSender turns the chat message into JSON, which is wrapped as a type 1 attachment.
        MessageAttachment att = new MessageAttachment(ChatSender.toMessageJson(cm));
        // chatType 1 gives a P2P session and any other value a team session; for example, 2
        // becomes Team.
        IMMessage msg = MessageBuilder.createCustomMessage(to, chatType == 1 ? SessionTypeEnum.P2P : SessionTypeEnum.Team, att);
        if (UserSession.getInstance().isLogin()) {
            msg.setFromAccount(UserSession.getInstance().getUser().chatId);
        }
        // Only content types 1, 2 and 3 set push content from textContent; other types set none
        // here.
        if (cm.messageContentType == 1 || cm.messageContentType == 2 || cm.messageContentType == 3) {
            msg.setPushContent(cm.textContent);
        }
        Map<String, Object> pushPayload = new HashMap<>();
        // Requires cm to have an opposite card. Its role, mapped by ChatSender.toSessionType, goes
        // into the push payload under ItemType.
        pushPayload.put("ItemType", ChatSender.toSessionType(cm.getOppositeVcard().role));
        msg.setPushPayload(pushPayload);
        // Storing the SDK uuid on the chat message is what lets deleteMessage find this message
        // later.
        cm.nimMsgId = msg.getUuid();
        return msg;
    }

    /**
     * Maps SDK error codes to user-facing text; a code not listed, such as 500, yields an empty
     * string. SendMessageCallback stores the result on the failed ChatMessage.
     */
    public String getErrorMessage(int code) {
        String errorMsg = "";
        switch (code) {
            case 404:
                errorMsg = "对象不存在";
                break;
            case 405:
                errorMsg = "参数长度过长";
                break;
            case 802:
                errorMsg = "没有权限进行此操作";
                break;
            case 803:
                errorMsg = "群不存在";
                break;
            case 804:
                errorMsg = "用户不在群";
                break;
            case 1001:
                errorMsg = "账号错误，请尝试重新登录";
                break;
        }
        return errorMsg;
    }

    /**
     * 设置群禁言状态
     */
    public void muteTeam(String teamId, boolean mute) {
        NIMClient.getService(TeamService.class).muteTeam(teamId, mute);
    }

    /**
     * 获取群禁言状态
     */
    public boolean isTeamMuted(String teamId) {
        // A team the query cannot find counts as not muted.
        Team team = queryTeam(teamId);
        return team != null && team.mute();
    }

    /**
     * 获取群信息
     */
    public Team queryTeam(String teamId) {
        return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    /**
     * 删除云信消息
     */
    public void deleteMessage(String nimMsgId) {
        if (StringUtils2.isEmpty(nimMsgId)) {
            return;
        }
        List<String> nimIds = new ArrayList<String>();
        nimIds.add(nimMsgId);
        // Looks up the message by the uuid stored in buildIMMessage and deletes the first match;
        // with no match, nothing is deleted.
        List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(nimIds);
        if (imMessages != null && imMessages.size() > 0) {
            NIMClient.getService(MsgService.class).deleteChattingHistory(imMessages.get(0));
        }
    }
}
