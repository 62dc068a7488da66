/*
 * Turns incoming instant messages into local records and notifications. handleNimMessages hands
 * each received batch to a MessageHandleTask on one background thread. The package-private helpers
 * turn a parsed ImMsgBody into a Vcard, a Conversation and a ChatMessage, and add them to maps and
 * lists the caller supplies: vcards are keyed by oppositeDbId, and the conversation list holds
 * only the newest conversation for the batch. Team and doctor-status notifications rewrite the
 * message text or update the session user, and showNotification posts one system notification that
 * opens the chat screen matching the conversation's role.
 */
package com.hk515.jybdoctor.common.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.common.im.nim.MessageAttachment;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.push.jpush.MJpushReceiver;
import com.hk515.jybdoctor.doctor.helper.AnnouncementHelper;
import com.hk515.jybdoctor.doctor.friends.DoctorChatActivity;
import com.hk515.jybdoctor.doctor.friends.DoctorValidateListActivity;
import com.hk515.jybdoctor.doctor.group.DoctorGroupChatActivity;
import com.hk515.jybdoctor.doctor.studio.StudioChatActivity;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.ImMsgBody;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.DoctorAssistantActivity;
import com.hk515.jybdoctor.home.ScheduleRemindActivity;
import com.hk515.jybdoctor.home.my_patient.PatientValidateActivity;
import com.hk515.jybdoctor.home.patient_chat.PatientChatActivity;
import com.hk515.util.LogUtils;
import com.hk515.util.NotificationUtils;
import com.hk515.util.StringUtils2;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImMessageHandler {
    public static boolean enabled = false;
    /**
     * A single-thread executor runs the submitted batches one at a time, in the order they were
     * submitted, off the caller's thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * volatile is what makes the double-checked locking below valid: without it, another thread
     * could see a non-null reference to an object that is not fully built.
     */
    private static volatile ImMessageHandler instance = null;
    public static ImMessageHandler getInstance() {
        if (instance == null) {
            // The lock is on NimManager.class, not on this class, so this block shares a monitor
            // with any other code that synchronizes on NimManager.class.
            synchronized (NimManager.class) {
                if (instance == null) {
                    instance = new ImMessageHandler();
                }
            }
        }

        return instance;
    }


    /**
     * Returns at once and the batch is processed later on the executor thread; if the executor has
     * been shut down, the list is dropped without any signal.
     */
    public void handleNimMessages(List<IMMessage> nimMessages) {
        if (executor != null && !executor.isShutdown()) {
            executor.execute(new MessageHandleTask(this, nimMessages));
        }
    }

    /**
     * Reads only the first element, because the build methods keep at most one conversation in the
     * list. The conversation is saved when nothing is stored yet or the stored time is not later;
     * times are compared as strings, so this matches time order only when both use the same
     * fixed-width format (e.g. stored "1500", new "1600" gives a negative compareTo, so it is
     * saved).
     */
    void updateUnreadState(List<Conversation> conversations) {
        if(conversations != null && conversations.size() > 0){
            Conversation conversation = conversations.get(0);
            String oldTime = ConversationDao.getLastTimestamp(conversation.ownerHkId, conversation.oppositeDbId);
            if(StringUtils2.isEmpty(oldTime) || (oldTime.compareTo(conversation.time) <= 0 )){
                ConversationDao.saveConversation(conversation, conversation.unreadCount);
            }
        }
    }

    /**
     * A builder shared by every notification and created lazily by getNotificationBuilder; each
     * use overwrites its fields.
     */
    public static NotificationCompat.Builder notificationBuilder = null;
    /**
     * The time in milliseconds of the last notification that made sound, vibration or light;
     * showNotification uses it for its 3-second throttle.
     */
    public static long lastNotifyTime = 0L;
    /**
     * With one or two vcards, each is saved and may overwrite a stored one. With three or more,
     * only vcards not yet stored are collected and written in one insertVcards call, so existing
     * rows are left unchanged on that path. For example, five vcards of which two are already
     * stored give one insert of three.
     */
    void saveVcards(Map<String, Vcard> vcards) {
        if (vcards.size() > 0) {
            boolean saveOne = vcards.size() <= 2;
            List<Vcard> toInsert = new ArrayList<Vcard>();
            for (Map.Entry<String, Vcard> entry : vcards.entrySet()) {
                Vcard vcard = entry.getValue();
                if (saveOne) {
                    VcardDao.saveVcard(vcard);
                } else {
                    if(!VcardDao.hasVcard(vcard.ownerHkId, vcard.oppositeDbId)) {
                        toInsert.add(vcard);
                    }
                }
            }
            if (!saveOne && toInsert.size() > 0) {
                VcardDao.insertVcards(toInsert);
            }
        }
    }

    /**
     * True only when the attachment is a MessageAttachment whose jsonObjectStr is not empty.
     */
    boolean hasValidAttachment(IMMessage message) {
        return message.getAttachment() != null && message.getAttachment() instanceof MessageAttachment && !StringUtils2.isEmpty(((MessageAttachment)message.getAttachment()).jsonObjectStr);
    }

    /**
     * Only notification messages (contentType 4) with parsed remark JSON are changed:
     * notificationType 102 becomes "you unbound this patient" and 104 becomes "this doctor removed
     * you from friends". Any other type keeps its text.
     */
    void setRemarkNotificationText(ImMsgBody imMessage) {
        if (imMessage.contentType == 4 && imMessage.remarkJsonOb != null) {
            int notiType = imMessage.remarkJsonOb.optInt("notificationType");
            switch (notiType) {
                case 102:
                    imMessage.textContent = "您解绑了该患者";
                    break;
                case 104:
                    imMessage.textContent = "该医生已将你从好友中删除";
                    break;
            }
        }
    }

    /**
     * 构建服务器推送的消息
     */
    final Response buildReceivedResponse(ImMsgBody imMessage, Map<String, Vcard> vcardsToSave, List<Conversation> conversationsToInsert, List<ChatMessage> chatMessagesToInsert) {
        //1 创建名片
        Vcard ownerVcard = new Vcard(imMessage.ownerHkId, imMessage.fromUserHkId, imMessage.fromUserRole, imMessage.fromUserChatId, imMessage.fromUserName, imMessage.fromUserAvatarUrl, imMessage.fromUserSex, 0);
        // The map is keyed by oppositeDbId, so a later message from the same sender in the batch
        // replaces the earlier vcard.
        vcardsToSave.put(ownerVcard.oppositeDbId, ownerVcard);
        Vcard roomVcard = null;
        // chatType 2 is a group message; the room also gets a vcard, with an empty avatar and zero
        // sex.
        if(imMessage.chatType == 2) {
            roomVcard = new Vcard(imMessage.ownerHkId, imMessage.roomHkId, imMessage.roomRole, imMessage.roomChatId, imMessage.roomName, "", 0, 0);
            vcardsToSave.put(roomVcard.oppositeDbId, roomVcard);
        }

        //2 构建会话
        String conversationText = imMessage.chatType == 1 ? formatContentText(imMessage.contentType, imMessage.textContent) : formatSenderContent(imMessage.contentType, imMessage.fromUserName, imMessage.textContent);
        Conversation conversation = new Conversation(
                imMessage.ownerHkId,
                ChatSender.buildChatKey(imMessage.oppositeHkId, imMessage.oppositeRole),
                ChatSender.buildChatKey(imMessage.fromUserHkId, imMessage.fromUserRole),
                conversationText,
                imMessage.timeLong);
        // In a group the conversation and the message are tied to the room's vcard rather than the
        // sender's.
        conversation.setOppositeVcard(imMessage.chatType == 2 ? roomVcard : ownerVcard);
        // A shared item of shareItemType 123 replaces the text with the sender's name and "shared
        // a doctor card".
        if (imMessage.contentType == 5 && imMessage.remarkJsonOb != null && imMessage.remarkJsonOb.optInt("shareItemType") == 123) {
            conversation.content = imMessage.fromUserName + "：" + "分享了医生名片";
        }

        //3 构建消息
        ChatMessage chatMessage = new ChatMessage(
                imMessage.ownerHkId,
                imMessage.timeLong,
                ChatSender.buildChatKey(imMessage.oppositeHkId, imMessage.oppositeRole),
                ChatSender.buildChatKey(imMessage.fromUserHkId, imMessage.fromUserRole),
                imMessage.contentType == 4 ? 2 : 0,
                imMessage.contentType,
                imMessage.textContent,
                imMessage.minPictureUrl,
                imMessage.fileUrl,
                "",
                imMessage.fileUrl,
                "",
                imMessage.voiceDuration,
                imMessage.remark,
                imMessage.p_width,
                imMessage.p_height);
        chatMessage.setOppositeVcard( imMessage.chatType == 2 ? roomVcard : ownerVcard);
        chatMessage.nimMsgId = imMessage.nimMsgId;

        boolean shouldInsertMessage = true;
        //验证类会话的消息不插入聊天记录
        if (imMessage.oppositeRole == 104 || imMessage.oppositeRole == 102) {
            shouldInsertMessage = false;
        }

        if (shouldInsertMessage) {
            //已存在的消息不重复插入
            if (imMessage.user != null && !StringUtils2.isEmpty(imMessage.nimMsgId)) {
                if (!ChatImageLookup.existsNimMsg(imMessage.user.hkId, imMessage.nimMsgId)) {
                    chatMessagesToInsert.add(chatMessage);
                }
            } else {
                chatMessagesToInsert.add(chatMessage);
            }
        }

        boolean shouldInsertConversation = true;

        // No unread count is added while the chat screen is open on this chat id. When
        // isForeground is true, currentConversation, its vcard and oppositeChatId must all be
        // non-null, or this line throws.
        int unReadPlusCount = (BaseChatActivity.isForeground && imMessage.oppositeChatId.equals(BaseChatActivity.currentConversation.getOppositeVcard().chatId)) ? 0 : 1;

        // Notification messages never raise the unread count.
        if (imMessage.contentType == 4) {
            unReadPlusCount = 0;
        }

        //插入会话
        if (conversationsToInsert.size() != 0) {
            // A negative or zero result means the kept conversation is not newer. If this message
            // is older, its conversation is neither queued nor counted as unread, though the chat
            // message may still have been queued above.
            int compareResult =conversationsToInsert.get(0).time.compareTo(conversation.time);//拿这一条消息的时间和之前最新的那一条消息比
            shouldInsertConversation = compareResult <= 0;
        }

        if (shouldInsertConversation) {
            conversationsToInsert.add(conversation);
            // The newer conversation takes over the unread count gathered so far, so the count
            // survives while the list stays at one entry. For example, a kept entry with
            // unreadCount 2 followed by a newer counted message gives the new entry 2, then 3.
            if (conversationsToInsert.size() > 1) {//只保留最新的一条会话，其他的给删除
                conversationsToInsert.get(1).unreadCount = conversationsToInsert.get(0).unreadCount;
                conversationsToInsert.remove(0);
            }
            if (unReadPlusCount != 0) {
                conversationsToInsert.get(0).unreadCount++;
            }
        }

        // The built conversation and message are returned in obj2 and obj3 whether or not they
        // were queued.
        Response response = new Response().setSuccess(true);
        response.obj2 = conversation;
        response.obj3 = chatMessage;

        return response;
    }

    /**
     * Returns true when the team notification should not be displayed, as the case comments say,
     * and false otherwise. Non-team messages and parse failures also return false. The method may
     * rewrite imMessage.textContent and updates the room vcard as a side effect.
     */
    boolean handleTeamNotification(User user, ImMsgBody imMessage) {
        if (imMessage.chatType != 2 || imMessage.contentType != 4 || StringUtils2.isEmpty(imMessage.remark)) { // 不是群通知或备注信息为空
            return false;
        }
        try {
            // If remarkJsonOb is null despite a non-empty remark, the next call throws and the
            // catch returns false.
            JSONObject remarkJOb = imMessage.remarkJsonOb;

            //解析 teamInfo
            JSONObject groupJOb = remarkJOb.optJSONObject("teamInfo");
            if (groupJOb != null) {
                String roomHkId = groupJOb.optString("groupHKID");
                String roomNimId = groupJOb.optString("teamID");
                String roomName = groupJOb.optString("teamName");
                int roomRole = groupJOb.optInt("groupType");
                ChatRoom room = new ChatRoom(roomHkId, roomNimId, roomName, roomRole).setRoomPicUrl(groupJOb.optString("groupAvatar")).setOwner(groupJOb.optString("ownerUserID"), groupJOb.optString("ownerAccid"), groupJOb.optString("ownerName"));

                //修改名片
                if(UserSession.getInstance().isLogin()) {
                    Vcard vcard = new Vcard(UserSession.getInstance().getUser().hkId, room.roomHkId, room.roomRole, room.roomChatId, room.roomName, room.roomPicUrl, 0, 0);
                    VcardDao.saveVcard(vcard);
                }

                // Group roles other than 4, 5 and 6 keep the label "group chat".
                String roomRoleName = "群聊";

                //解析 memberInfo
                List<DoctorInfo> members = new ArrayList<DoctorInfo>();
                DoctorInfo invitor = null;
                boolean invited = false;
                switch (room.roomRole) {
                    case 4:
                        roomRoleName = "群聊";
                        break;
                    case 5:
                        roomRoleName = "交流群";
                        break;
                    case 6:
                        roomRoleName = "工作室";
                        break;
                }

                JSONArray memberArray = remarkJOb.optJSONArray("memberInfo");
                if (memberArray != null && memberArray.length() > 0) {
                    for (int i = 0; i < memberArray.length(); i++) {
                        JSONObject mJOb = memberArray.optJSONObject(i);
                        if (mJOb != null) {
                            // Each member flagged isOperator becomes the invitor, so if several
                            // are flagged the last one wins; every other member counts as added.
                            boolean isOperator = mJOb.optBoolean("isOperator");
                            DoctorInfo member = new DoctorInfo();
                            member.hkId = mJOb.optString("memberUserID");
                            member.chatId = mJOb.optString("memberAccid");
                            member.name = mJOb.optString("memberName");
                            member.setPhotoUrl(mJOb.optString("memberAvatar"));
                            // 操作者即邀请者，其余为被加入的成员
                            if (isOperator) {
                                invitor = member;
                            } else {
                                members.add(member);
                                if (member.hkId.equals(user.hkId)) {
                                    invited = true;
                                }
                            }
                        }
                    }
                }
                // notificationType selects the text: 1 joined, 3 left, 4 removed, 5 dissolved, 6
                // renamed, 10 announcement.
                int type = remarkJOb.optInt("notificationType");
                switch (type) {
                    case 1:
                        if (members.size() < 1) {// 没有被加入的成员则不显示该消息
                            return true;
                        }
                        // Example: invitor A (not the user) and members [user, B, C] give "A邀请你、"
                        // plus "B、C", then "加入了群聊". With no invitor and members [B], the result is
                        // "B加入了群聊".
                        StringBuilder sb = new StringBuilder();
                        // 1.邀请者为空 可能为自己或者别人加入
                        if (invitor == null) {
                            if (invited) {
                                sb.append("你" + (members.size() > 1 ? "、" : ""));
                                appendMemberNames(user, members, sb);
                            } else {
                                appendMemberNames(user, members, sb);
                            }
                        } else {
                            // 2.自己邀请他人进群
                            if (invitor.hkId.equals(user.hkId)) {
                                sb.append("你" + "邀请");
                                appendMemberNames(user, members, sb);
                            }
                            // 3.自己被其他人邀请加入
                            else if (invited) {
                                sb.append(invitor.name + "邀请你" + (members.size() > 1 ? "、" : ""));
                                appendMemberNames(user, members, sb);
                            } else {
                                sb.append(invitor.name + "邀请");
                                appendMemberNames(user, members, sb);
                            }
                        }
                        if (sb.length() > 0) {
                            // 去掉末尾多余的中文顿号
                            if (sb.lastIndexOf("、") == sb.length() - 1) {
                                sb.replace(sb.length() - 1, sb.length(), "");
                            }
                            sb.append("加入了" + roomRoleName);

                            imMessage.textContent = sb.toString();
                        } else {
                            return true;
                        }

                        break;
                    case 3:
                        // The operator here is the member who left. The text is set, but only the
                        // room owner gets false and so sees it.
                        if (invitor != null) {
                            imMessage.textContent = invitor.name + "退出了" + roomRoleName;
                        }
                        // 如果不是管理员则无提示 返回true
                        if (room.roomOwnerHkId.equals(user.hkId)) {
                            return false;
                        }

                        return true;
                    case 5:
                        // Dissolution text is set only for roles 5 and 6; other rooms keep the
                        // original text and are still shown.
                        if((room.roomRole == 5) || (room.roomRole == 6)) {
                            imMessage.textContent = "本" + roomRoleName + "已被解散";
                        }
                        break;
                    case 6:
                        //群名称变更
                        if(room.roomRole == 6) {
                            imMessage.textContent = "工作室名称修改为\"" + room.roomName + "\"";
                        } else {
                            String roomRoleStr = (room.roomRole == 5) ? "交流群" : "群";
                            imMessage.textContent = "" +  roomRoleStr + "名称修改为\"" + room.roomName + "\"";
                        }
                        break;
                    case 4:
                        // The first non-operator member is taken as the one removed. Only the
                        // owner gets a visible message; the removed member gets their own text,
                        // but true is still returned.
                        if (members != null && members.size() > 0) {
                            DoctorInfo removed = members.get(0);
                            if (room.roomOwnerHkId.equals(user.hkId)) {
                                imMessage.textContent = removed.name + "已被请出了" + roomRoleName;
                                return false;
                            } else if (removed.hkId.equals(user.hkId)) {
                                imMessage.textContent = "您已被管理员请出了" + roomRoleName;
                                return true;
                            }
                        }
                        return true;
                    case 10:
                        // The announcement is set to show automatically unless the chat screen is
                        // showing this very room.
                        if (!BaseChatActivity.isForeground || BaseChatActivity.currentConversation == null || BaseChatActivity.currentConversation.getOppositeVcard() == null || !BaseChatActivity.currentConversation.getOppositeVcard().hkId.equals(room.roomHkId)) {
                            AnnouncementHelper.enableAutoShow(room.roomHkId);
                        }
                        break;
                }
                return false;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
        return false;
    }

    /**
     * A separator is added after every name except the list's last element, compared by identity.
     * Skipping the user can therefore leave a trailing "、", which the caller strips.
     */
    private void appendMemberNames(User user, List<DoctorInfo> members, StringBuilder sb) {
        for (DoctorInfo member : members) {
            // 过滤自己
            if (member.hkId.equals(user.hkId)) {
                continue;
            }
            sb.append(member.name + (member == members.get(members.size() - 1) ? "" : "、"));
        }
    }

    /**
     * 统计医生/患者验证消息数
     */
    void countIncomingMessage(ImMsgBody imMessage) {
        if(imMessage.fromUserRole == 104){
            HomeInfoManager.doctorCount++;
        }
        if(imMessage.fromUserRole == 102){
            HomeInfoManager.patientCount++;
        }
    }

    /**
     * Always returns false. Only role 101 notifications act: type 100 sets the session user's
     * doctorStatus to 3 unless the passed user already has 3, and type 105 sets it to 7 only when
     * the passed user's status is 2. The checks read the parameter but the write goes to the
     * session user, and any exception is swallowed.
     */
    boolean handleDoctorStatusNotification(User user, int messageRoleType, JSONObject remarkJsonOb ) {
        try {
            if (messageRoleType == 101) {
                if (remarkJsonOb != null) {
                    int notiType = remarkJsonOb.optInt("notificationType");
                    switch (notiType) {
                        case 100:
                            if (user.doctorStatus != 3) {
                                User sessionUser = UserSession.getInstance().getUser();
                                if (sessionUser != null) {
                                    sessionUser.doctorStatus = 3;
                                    UserSession.getInstance().saveUserToDb(sessionUser);
                                }
                            }
                            break;
                        case 105:
                            if (user.doctorStatus == 2) {
                                User sessionUser = UserSession.getInstance().getUser();
                                if (sessionUser != null) {
                                    sessionUser.doctorStatus = 7;
                                    UserSession.getInstance().saveUserToDb(sessionUser);
                                }
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Content types above 11 are shown as text (type 1) with the app's "unsupported message type"
     * string.
     */
    void replaceUnsupportedMessage(ChatMessage message) {
        if(message.messageContentType > 11) {
            message.messageContentType = 1;
            message.textContent = MApplication.getContext().getResources().getString(R.string.unsupport_message_type);
        }
    }

    /**
     * Voice (2) and picture (3) become bracketed labels. Text (1) holding an href attribute is
     * rendered from HTML to plain text, and all other types pass through unchanged.
     */
    private String formatContentText(int contentType, String originalText) {
        String text = originalText;
        switch(contentType) {
            case 2:
                text = "[语音]";
                break;
            case 3:
                text = "[图片]";
                break;
            case 1:
                if (StringUtils2.contains(text, "href=\"") || StringUtils2.contains(text, "href='") ) {
                    text = Html.fromHtml(originalText).toString();
                }
                break;
        }
        return text;
    }

    /**
     * Group variant of formatContentText: each label names the sender, plain text gets a "name:"
     * prefix, and type 5 reads "shared an article". Other types pass through.
     */
    private String formatSenderContent(int contentType, String senderName, String originalText) {
        String text = originalText;
        switch(contentType) {
            case 2:
                text = senderName + "发送了一条语音";
                break;
            case 3:
                text = senderName + "发送了一张图片";
                break;
            case 1:
                if (StringUtils2.contains(text, "href=\"") || StringUtils2.contains(text, "href='")) {
                    text = senderName + ":" + Html.fromHtml(originalText).toString();
                } else {
                    text = senderName + ":" + originalText;
                }
                break;
            case 5:
                text = senderName + "分享了一篇文章";
                break;
        }
        return text;
    }

    /**
     * Builds records for a message sent by the current user, whose sender key is "doc_" plus the
     * user's hkId. A one-to-one chat is keyed by the original opposite party and a group by
     * "room_" plus its hkId. imMessage.user must be non-null.
     */
    final void buildSelfConversation(ImMsgBody imMessage, Map<String, Vcard> vcardsToSave, List<Conversation> conversationsToInsert, List<ChatMessage> chatMessagesToInsert) {
        String chatKey = null;
        if (imMessage.chatType == 1) {
            chatKey = ChatSender.buildChatKey(imMessage.originalOppositeHkId, imMessage.oppositeRole);
        } else {
            chatKey = "room_" + imMessage.originalOppositeHkId;
        }
        //1.名片
        Vcard vcard = new Vcard(imMessage.user.hkId, imMessage.originalOppositeHkId, ChatSender.toProtocolType(imMessage.messageType), imMessage.originalOppositeChatId, imMessage.originalOppositeName, "", 0, 0);
        Vcard localVcard = vcardsToSave.get(vcard.oppositeDbId);
        if (localVcard != null && localVcard.sex != 0) {
            vcard.sex = localVcard.sex;
        }
        vcardsToSave.put(vcard.oppositeDbId, vcard);

        //解绑通知多端同步 自己显示
        if (imMessage.remarkJsonOb != null) {
            int notiType = imMessage.remarkJsonOb.optInt("notificationType");
            switch (notiType) {
                case 104:
                    imMessage.textContent = "您已将对方解除好友关系";
                    break;
            }
        }

        //2.会话
        Conversation conversation = new Conversation(imMessage.user.hkId, chatKey, "doc_" + imMessage.user.hkId, formatContentText(imMessage.contentType, imMessage.textContent), imMessage.timeLong);
        if (imMessage.contentType == 5 && imMessage.remarkJsonOb != null && imMessage.remarkJsonOb.optInt("shareItemType") == 123) {
            conversation.content = "我分享了医生名片";
        }
        boolean shouldInsertConversation = true;
        if (conversationsToInsert.size() != 0) {
            int compareResult =conversationsToInsert.get(0).time.compareTo(conversation.time);//拿这一条消息的时间和之前最新的那一条消息比
            shouldInsertConversation = compareResult <= 0;
        }

        // As in buildReceivedResponse, only the newest conversation is kept, but its unread count
        // is reset to 0 instead of carried over.
        if (shouldInsertConversation) {
            conversationsToInsert.add(conversation);
            if (conversationsToInsert.size() > 1) {//只保留最新的一条会话，其他的给删除
                conversationsToInsert.get(1).unreadCount = 0;
                conversationsToInsert.remove(0);
            }
        }

        //3.消息
        chatMessagesToInsert.add(new ChatMessage(imMessage.user.hkId, imMessage.timeLong, chatKey, "doc_" + imMessage.user.hkId, imMessage.contentType == 4 ? 2 : 1, imMessage.contentType, imMessage.textContent, imMessage.minPictureUrl, imMessage.fileUrl, "", imMessage.fileUrl, "", imMessage.voiceDuration, imMessage.remark, imMessage.p_width, imMessage.p_height));
    }

    /**
     * Returns without notifying when logged out, when the app is in the foreground, or when the
     * chat screen already shows this conversation. That last check needs currentConversation to be
     * non-null whenever isForeground is true.
     */
    void showNotification(Conversation conversation, int contentType, int unreadCount) {// 消息通知
        if(!UserSession.getInstance().isLogin()) {
            return;
        }
        if (MApplication.inForeground) {
            return;
        }

        long now = System.currentTimeMillis();

        if (BaseChatActivity.isForeground && BaseChatActivity.currentConversation.oppositeDbId.equals(conversation.oppositeDbId)) {
            return;
        }
        NotificationManager notificationManager = AppUtils.cancelNotification();
        Intent intent = createChatIntent(conversation);
        // putExtra with an object requires Conversation to be Serializable or Parcelable.
        intent.putExtra("EXTRA_DATA", conversation);

        String content = formatContentText(contentType, conversation.content);
        NotificationCompat.Builder builder = getNotificationBuilder();

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so tapping the
        // notification always opens the latest conversation with its extras.
        builder.setSmallIcon(R.drawable.desk_logo).setLargeIcon(BitmapFactory.decodeResource(MApplication.getContext().getResources(), R.drawable.desk_logo)).setContentTitle(conversation.getOppositeVcard().name).setContentText(content).setTicker(content).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(MApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)).setWhen(System.currentTimeMillis());
        // The value 7 turns on sound, vibration and lights only when more than 3000 ms have passed
        // since the last alerting notification, and only such a notification resets the clock.
        // Messages at 0 s, 2 s and 4 s alert, stay silent, then alert again (4000 > 3000).
        if (now - lastNotifyTime > 3 * 1000) {
            // 声音、震动、呼吸灯
            builder.setDefaults(7);
            lastNotifyTime = now;
        } else {
            builder.setDefaults(0);
        }
        Notification notification = builder.build();
        if(!MApplication.inForeground){

            NotificationUtils.setBadge(MJpushReceiver.count, notification);

        }
        // The fixed id 998 makes each notification replace the previous one, so only the latest
        // conversation is shown.
        notificationManager.notify(998, notification);
        // The notified conversation is also kept in MApplication's static field.
        MApplication.conversation = conversation;
    }


    private NotificationCompat.Builder getNotificationBuilder() {
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(MApplication.getContext());
        }
        return notificationBuilder;
    }

    /**
     * Picks the chat screen from the opposite vcard's role, with roles 4 and 5 both opening the
     * group chat. Any other role leaves the intent with no target class.
     */
    private Intent createChatIntent(Conversation conversation) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (conversation.getOppositeVcard().role) {
            case 1:
                intent.setClass(MApplication.getContext(), DoctorChatActivity.class);
                break;
            case 2:
                intent.setClass(MApplication.getContext(), PatientChatActivity.class);
                break;
            case 6:
                intent.setClass(MApplication.getContext(), StudioChatActivity.class);
                break;
            case 101:
                intent.setClass(MApplication.getContext(), DoctorAssistantActivity.class);
                break;
            case 102:
                intent.setClass(MApplication.getContext(), PatientValidateActivity.class);
                break;
            case 103:
                intent.setClass(MApplication.getContext(), ScheduleRemindActivity.class);
                break;
            case 104:
                intent.setClass(MApplication.getContext(), DoctorValidateListActivity.class);
                break;
            case 4:
            case 5:
                intent.setClass(MApplication.getContext(), DoctorGroupChatActivity.class);
                break;
        }
        return intent;
    }
}
