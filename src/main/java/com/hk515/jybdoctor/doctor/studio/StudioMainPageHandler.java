/*
 * Routes the studio main page's server replies, keyed by msg.what, into the activity's fields and
 * views, and in every branch arg1 of 1001 is the success path. It covers loading studio info
 * (1001), opening the fans group (8002), uploading and saving the banner (4102, 1003), restoring
 * the default banner (1004), cropping a taken photo (4104) and joining the fans group in two steps
 * (701, then 702). The branches share activity state such as studio, homePicUrl, photoFile and
 * chatRoom, so each depends on earlier steps having set it.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.doctor.group.DoctorGroupChatActivity;
import com.hk515.jybdoctor.doctor.group.GroupApi;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.ToastUtils;

class StudioMainPageHandler extends Handler {
    final StudioMainPageActivity activity;
    StudioMainPageHandler(StudioMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                HttpUtils.hideLoadState(activity);
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        // The reply's Studio replaces the old one, and its roomHkId is overwritten
                        // with the activity's studioId, which later calls such as the fans-group
                        // open request use.
                        activity.studio = (Studio) msg.obj;
                        activity.studio.roomHkId = activity.studioId;
                        // If NeedRequestReceiver set needsReload, only the chat-group view is
                        // refreshed instead of setting up the pages; the flag is then cleared,
                        // while a failed or empty reply leaves it unchanged.
                        if(activity.needsReload){
                            activity.updateChatGroupView();
                        } else {
                            activity.setupPages();
                        }
                        activity.needsReload = false;
                    }
                } else {
                    ToastUtils.show(R.string.request_fail);
                }
                break;
            case 8002:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        // Copies the new room's ids and name into the studio's fans-group fields,
                        // seeds its member count from the studio's membersCount, and saves a vcard
                        // with role 5 for the current user.
                        ChatRoom chat = (ChatRoom) msg.obj;
                        activity.studio.setFansGroupHkId(chat.roomHkId);
                        activity.studio.setFansGroupChatId(chat.roomChatId);
                        activity.studio.setFansGroupName(chat.roomName);
                        activity.studio.setFansGroupMemberCount(activity.studio.membersCount);
                        String selfHkid = UserSession.getInstance().getUser().hkId;
                        VcardDao.saveVcard(new Vcard(selfHkid, chat.roomHkId, 5,
                                chat.roomChatId, chat.roomName, chat.roomPicUrl, 0, 0));
                        ToastUtils.show("工作室交流群创建成功");
                        activity.onFansGroupOpened();
                    } else {
                        ToastUtils.show(msg.obj == null ? "操作失败" : msg.obj.toString());
                    }
                } else {
                    ToastUtils.show(msg.obj == null ? "操作失败" : msg.obj.toString());
                }
                break;
            case 4102:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        // The uploaded URL is kept in homePicUrl before uploadHomePicUrl(false)
                        // runs, and case 1003 later displays that same field; a success with no
                        // URL does nothing more.
                        activity.homePicUrl = (String) msg.obj;
                        activity.uploadHomePicUrl(false);
                    }
                } else {
                    ToastUtils.show("头像上传失败，请稍后再试");
                }
                break;
            case 1004:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    // An empty URL is passed along with the default banner resource, in step with
                    // the empty homePicUrl set when the clear option was chosen.
                    ImageLoaderHelper.displayImage2("", activity.bannerImage, R.drawable.icon_studio_default_banner);
                    ToastUtils.show("默认图片恢复成功");
                } else {
                    ToastUtils.show("请求恢复默认图片失败，请重试");
                }
                break;
            case 1003:
                if (msg.arg1 == 1001) {
                    // Shows the homePicUrl stored by case 4102.
                    ImageLoaderHelper.displayImage2(activity.homePicUrl, activity.bannerImage, 0);
                    ToastUtils.show("图片修改成功");
                } else {
                    ToastUtils.show("图片修改失败，请重试");
                }
                break;
            case 4104:
                HttpUtils.dismissLoading();
                // Builds a file Uri from the photo saved by the camera option and passes it to the
                // crop step.
                Uri uri = Uri.fromFile(activity.photoFile);
                activity.cropPhoto(uri);
                break;
            case 701:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    // The room is kept on the activity because step 702 reads its ids, name and
                    // role; the self-join request is then sent with argument 2, and loading stays
                    // visible until 702 runs.
                    activity.chatRoom = (ChatRoom) msg.obj;
                    GroupApi.addUserBySelf(activity, activity.handler,
                            702, activity.chatRoom.roomHkId, 2);
                } else {
                    HttpUtils.dismissLoading();
                    ToastUtils.show("加入房间失败，请稍后再试");
                }
                break;
            case 702:
                // Success also needs a logged-in session, because the user's ids are used to build
                // the local records.
                if (msg.arg1 == 1001 &&
                        UserSession.getInstance().isLogin()) {
                    HttpUtils.dismissLoading();
                    User user = UserSession.getInstance().getUser();
                    long time = System.currentTimeMillis();
                    // Records the join locally before opening the chat: a text message, a
                    // conversation keyed as room_ plus the room id, and a vcard with the room's
                    // role, all with the same timestamp.
                    ChatMessage message = ChatMessage.getTextMsg(user.hkId,
                            time, activity.chatRoom.roomChatId, user.chatId,
                            2, 4,
                            "您加入了群聊");
                    Conversation conv = new Conversation(user.hkId, "room_" + activity.chatRoom.roomHkId,
                            "room_" + activity.chatRoom.roomHkId, "您加入了群聊", time);
                    ConversationDao.saveConversation(conv,0);
                    ChatImageLookup.insertMessage(message);

                    Vcard vcard = new Vcard(user.hkId, activity.chatRoom.roomHkId,
                            activity.chatRoom.roomRole, activity.chatRoom.roomChatId,
                            activity.chatRoom.roomName, activity.chatRoom.roomPicUrl, 0, 0);
                    VcardDao.saveVcard(vcard);
                    // studio can still be null if the info reply has not arrived, so membership is
                    // set only when it exists.
                    if (activity.studio != null) {
                        activity.studio.setIsChatGroupMember(true);
                    }
                    // The chat screen gets a new Conversation with the same room key, empty text
                    // and time 0.
                    Intent it = new Intent(activity, DoctorGroupChatActivity.class);
                    it.putExtra("EXTRA_DATA", new Conversation(UserSession.getInstance().getUser().hkId,
                            "room_" + activity.chatRoom.roomHkId, "room_" + activity.chatRoom.roomHkId, "", 0L));
                    activity.startActivity(it);
                    ToastUtils.show("加入群组成功");
                } else {
                    // On failure the server's message object is shown when there is one.
                    ToastUtils.show(msg.obj == null ? "加入房间失败，请稍后再试" : msg.obj.toString());
                    HttpUtils.dismissLoading();
                }
                break;
        }
    }
}
