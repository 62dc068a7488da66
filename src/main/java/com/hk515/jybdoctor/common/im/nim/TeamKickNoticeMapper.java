/*
 * Maps a removed team member to a local "removed from team" notice for the current user. It finds
 * the vcard by user.hkId and the member's team id. It yields null when there is no vcard, no
 * stored conversation, or the vcard's hkId equals a non-empty NimManager.currentAccount. Otherwise
 * it inserts a ChatMessage and saves a Conversation carrying the same text and timestamp, then
 * returns both in a Response, with the conversation in obj1 and the message in obj2.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.doctor.helper.AnnouncementHelper;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.util.StringUtils2;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.json.JSONObject;

import rx.functions.Func1;

class TeamKickNoticeMapper implements Func1<TeamMember, Response> {
    final TeamMemberRemoveObserver owner;
    final User user;

    TeamKickNoticeMapper(TeamMemberRemoveObserver owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public Response call(TeamMember member) {
        Vcard vcard = VcardDao.getVcardByChatId(user.hkId, member.getTid());
        Conversation conversation;
        ChatMessage chatMessage;

        // Only chats already stored locally get a notice. Null is emitted rather than filtered
        // out, so downstream steps must handle it.
        if (vcard == null || ConversationDao.getConversation(user.hkId, vcard.oppositeDbId) == null) {
            return null;
        } else if (!StringUtils2.isEmpty(NimManager.currentAccount) && NimManager.currentAccount.equals(vcard.hkId)) {
            // Nothing is shown when the vcard belongs to the current account
            return null;
        } else {
            AnnouncementHelper.enableAutoShow(vcard.hkId);
            JSONObject noticeJson = new JSONObject();
            try {
                noticeJson.put("notificationType", 4);
            } catch (Exception e) {
            }
            long time = System.currentTimeMillis();
            String teamType;
            // Roles 4, 5 and 6 each pick their own team label; any other role falls back to the
            // same label as role 4.
            switch (vcard.role) {
                case 4:
                    teamType = "群聊";
                    break;

                case 5:
                    teamType = "交流群";
                    break;

                case 6:
                    teamType = "工作室";
                    break;

                default:
                    teamType = "群聊";
                    break;
            }
            String content = "您已被管理员请出了" + teamType;

            // Both records share time, so the conversation's last-message time matches the
            // inserted message.
            conversation = new Conversation(user.hkId, vcard.oppositeDbId, vcard.oppositeDbId, content, time);
            chatMessage = new ChatMessage(user.hkId, time, vcard.oppositeDbId, vcard.oppositeDbId, 2, 4, content, "", "", "", "", "", 0, noticeJson.toString(), 0, 0);

            // The message is inserted before the conversation is saved, and both reach local
            // storage before anything is returned.
            ChatImageLookup.insertMessage(chatMessage);
            ConversationDao.saveConversation(conversation, 0);

            Response response = new Response();
            response.obj1 = conversation;
            response.obj2 = chatMessage;
            return response;
        }
    }
}
