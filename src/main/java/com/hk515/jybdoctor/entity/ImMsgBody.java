/*
 * Turns an IM SDK message whose attachment holds a JSON string into flat public fields describing
 * the session, the sender, the counterpart and the content. The constructor first checks the
 * UserSession login. It then reads the shared keys with optString/optInt, so absent keys become ""
 * or 0, and tries to parse the nested mediaContent and remark strings. Finally it calls
 * analysis(), which relies on messageType, chatType, contentType and mediaContentJson already
 * being set, to derive sender role, room and counterpart fields and the voice, picture or remark
 * data.
 */
package com.hk515.jybdoctor.entity;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.nim.MessageAttachment;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;

/**
 * 解析云信消息附件中的Json消息体
 */
public class ImMsgBody {


    /**
     * Source message; its uuid becomes nimMsgId and its time feeds both timeStamp and timeLong.
     */
    public IMMessage imMessage;

    /**
     * Logged-in user taken from UserSession during construction; only its hkId is copied, into
     * ownerHkId.
     */
    public User user;

    /*******************************************通用信息*************************************/

    //消息唯一标识
    public String nimMsgId = "";

    //自己的互康id
    public String ownerHkId = "";

    //原始的会话聊天id
    public String originalOppositeChatId = "";

    //原始的会话互康id
    public String originalOppositeHkId = "";

    //原始的会话名称
    public String originalOppositeName = "";

    //对方的 互康id  如果是单聊，就是发言人的id 如果是群聊，就是群Hkid
    public String oppositeHkId = "";

    //对方的 聊天id  如果是单聊，就是发言人的id 如果是群聊，就是群id
    public String oppositeChatId = "";

    //对方名称 用户昵称或群名称
    public String oppositeName = "";

    //对方的角色
    public int oppositeRole = 0;

    //房间的互康id
    public String roomHkId = "";

    //房间的聊天id
    public String roomChatId = "";

    //房间的名称
    public String roomName = "";

    //房间的角色
    public int roomRole = 0;

    //发言人的HKID
    public String fromUserHkId = "";

    //发言人的IMID
    public String fromUserChatId = "";

    //发言人的角色
    public int fromUserRole = 0;

    //发言人的昵称
    public String fromUserName = "";

    //发言人的头像 Url
    public String fromUserAvatarUrl = "";

    //发言人的类型
    public int fromUserType = 0;

    //发言人的性别
    public int fromUserSex = 0;

    //房间类型
    public int chatType = 0;

    //房间内的消息类型
    public int messageType = 0;

    //消息的发送时间
    public String timeStamp = "";

    //消息发送的毫秒级数据
    public long timeLong = 0;

    //消息的类型
    public int contentType = 0;

    //消息的文字内容
    public String textContent = "";

    /****************************************一般变量=>非通用信息***************************************************/

    //主要用于语音 和 图片的 网络地址
    public String fileUrl = "";

    //图片缩略图
    public String minPictureUrl = "";

    //图片的分辨率
    public int p_width = 0;

    /**
     * Pixel height read from "pHeight" together with p_width, only for contentType 3 with a
     * parsable mediaContent; otherwise it stays 0.
     */
    public int p_height = 0;

    //语音时长
    public int voiceDuration = 0;

    //采用Json结构的消息内容（根据消息类型的不同使用相应的Json结构进行转换）
    public String mediaContent = "";

    /**
     * Parsed mediaContent; left null when the string is empty or fails to parse as a JSON object,
     * and then analysis sets none of the per-content-type fields.
     */
    public JSONObject mediaContentJson = null;

    //消息的备注内容（根据消息类型的不同使用相应的Json结构进行转换）
    public String remark = "";

    /**
     * Parsed remark; analysis may replace it with mediaContentJson (messageType 103 or 105, or
     * contentType 5 to 9 or 11), so it does not always come from the "remark" key.
     */
    public JSONObject remarkJsonOb = null;

    /**
     * Throws RuntimeException before touching the message when no user is logged in, so this may
     * only be built after login.
     */
    public ImMsgBody(IMMessage imMessage){
        if(!UserSession.getInstance().isLogin())
            throw new RuntimeException("用户未登录");
        this.imMessage = imMessage;
        JSONObject msgBodyJson = null;
        try {
            // The cast and the JSON parse share one try block, so an attachment of another type or
            // a malformed string is only logged and msgBodyJson keeps its null value.
            MessageAttachment ma = (MessageAttachment)imMessage.getAttachment();
            String msgBodyStr = ma.jsonObjectStr;
            msgBodyJson = new JSONObject(msgBodyStr);
        }catch (Exception e){
            LogUtils.printException(e);
        }

        user = UserSession.getInstance().getUser();

        //获取通用信息
        this.nimMsgId = imMessage.getUuid();
        this.ownerHkId = user.hkId;

        // These session values are kept as read; analysis copies them into the room and
        // counterpart fields and, for group content type 4, over the sender fields.
        this.originalOppositeChatId = msgBodyJson.optString("sessionID");
        this.originalOppositeHkId = msgBodyJson.optString("sessionHKID");
        this.originalOppositeName = msgBodyJson.optString("sessionName");

        // analysis may overwrite these sender ids, e.g. messageType 101 replaces both fromUserHkId
        // and fromUserChatId with "101".
        this.fromUserHkId = msgBodyJson.optString("fromUserID");
        this.fromUserChatId = msgBodyJson.optString("fromUserChatID");
        this.fromUserName = msgBodyJson.optString("fromUserName");
        this.fromUserAvatarUrl = msgBodyJson.optString("fromUserAvatarUrl");
        this.fromUserType = msgBodyJson.optInt("fromUserType");
        this.fromUserSex = msgBodyJson.optInt("fromUserGender");

        this.messageType = msgBodyJson.optInt("sessionType");
        // chatType must be set before analysis, whose second switch reads it; e.g. sessionType 5
        // gives chatType 2.
        this.chatType = getChatType(this.messageType);

        // The same millisecond time is stored twice: as year-month-day hour:minute:second text and
        // as the raw long.
        this.timeStamp = TimeUtils.format(imMessage.getTime(), TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
        this.timeLong = imMessage.getTime();
        this.contentType = msgBodyJson.optInt("messageContentType");
        this.textContent = msgBodyJson.optString("textContent");
        this.mediaContent = msgBodyJson.optString("mediaContent");
        this.remark = msgBodyJson.optString("remark");
        // Parse errors are swallowed, leaving mediaContentJson null; the remark parse below
        // behaves the same way.
        if(!StringUtils2.isEmpty(this.mediaContent)){
            try {
                mediaContentJson = new JSONObject(mediaContent);
            }catch (Exception e){}
        }
        if(!StringUtils2.isEmpty(this.remark)){
            try {
                remarkJsonOb = new JSONObject(remark);
            }catch (Exception e){}
        }
        //获取非通用信息
        analysis();
    }

    //解析使用信息
    private void analysis(){
        // Sender role from session type: type 1 gives role 2 and type 2 gives role 1, while an
        // unlisted type such as 3 leaves fromUserRole at 0.
        switch (messageType){
            case 1:                   //单聊
                fromUserRole = 2;
                break;
            case 2:                   //单聊
                fromUserRole = 1;
                break;
            case 4:                   //群聊
            case 5:
            case 6:
                // Group types 4 to 6 fill the room from the original session, and roomRole equals
                // the type, so type 5 gives roomRole 5.
                roomHkId = originalOppositeHkId;
                roomName = originalOppositeName;
                roomRole = messageType;
                // Content type 4 attributes the message to the room itself: the sender ids become
                // the session ids and the sender role becomes the session type. Any other content
                // type gives sender role 1.
                if(contentType == 4){
                    fromUserHkId = originalOppositeHkId;
                    fromUserChatId = originalOppositeChatId;
                    fromUserRole = messageType;
                }else {
                    fromUserRole = 1;
                }
                break;
            // Types 101 to 105 give the sender a fixed id equal to the type as text, used for both
            // ids, and the same number as role; e.g. 103 gives "103", "103", 103.
            case 101:
                fromUserRole = 101;
                fromUserHkId = "101";
                fromUserChatId = fromUserHkId;
                break;
            case 102:
                fromUserRole = 102;
                fromUserHkId = "102";
                fromUserChatId = fromUserHkId;
                break;
            case 103:
                fromUserRole = 103;
                fromUserHkId = "103";
                fromUserChatId = fromUserHkId;
                //特殊处理
                if(mediaContentJson != null){
                    remarkJsonOb = mediaContentJson;
                    remark = mediaContent;
                }
                break;
            case 104:
                fromUserRole = 104;
                fromUserHkId = "104";
                fromUserChatId = fromUserHkId;
                break;
            case 105:
                fromUserRole = 105;
                fromUserHkId = "105";
                fromUserChatId = fromUserHkId;
                //特殊处理
                if(mediaContentJson != null){
                    remarkJsonOb = mediaContentJson;
                    remark = mediaContent;
                }
                break;

        }

        // Single chat (chatType 1, which covers types 1, 2 and 101 to 105) takes the counterpart
        // from the sender fields. Group chat (2) takes it from the room, so a type 4 message has
        // oppositeRole 4 and oppositeChatId equal to sessionID.
        switch (chatType){
            case 1:                                     //单聊
                oppositeHkId = fromUserHkId;
                oppositeName = fromUserName;
                oppositeRole = fromUserRole;
                oppositeChatId = fromUserChatId;
                break;
            case 2:                                      //群聊
                oppositeHkId = roomHkId;
                oppositeName = roomName;
                oppositeRole = roomRole;
                // roomChatId is filled only here, so it stays "" for single chats.
                roomChatId = originalOppositeChatId;
                oppositeChatId = roomChatId;
                break;
        }

        if(mediaContentJson != null)
            switch (contentType){
                case 2:                                   //语音
                    voiceDuration = mediaContentJson.optInt("voiceDuration");
                    fileUrl = mediaContentJson.optString("fileDataUrl");
                    break;
                case 3:                                 //图片
                    fileUrl = mediaContentJson.optString("fileDataUrl");
                    minPictureUrl = mediaContentJson.optString("photoThumbnailUrl");
                    p_width = mediaContentJson.optInt("pWidth");
                    p_height = mediaContentJson.optInt("pHeight");
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 11:
                    // The remark is replaced by the media JSON and re-serialized from it, not
                    // copied from the mediaContent string.
                    remarkJsonOb = mediaContentJson;
                    remark = remarkJsonOb.toString();
                    break;
            }
    }

    //会话类型4、5、6为群聊（2），其余为单聊（1）
    private int getChatType(int conversationType){
        int roomType;
        switch (conversationType){
            case 4:
            case 5:
            case 6:
                roomType = 2;
                break;
            default:
                roomType = 1;
                break;
        }
        return roomType;
    }
}
