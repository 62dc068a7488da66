/*
 * Handles result messages for the studio settings screen and updates StudioSetActivity's fields
 * and views from them. Each case is chosen by msg.what, treats arg1 == 1001 as success, and
 * otherwise shows a toast built from msg.obj or a fixed text. Loading takes two steps. Code 701
 * stores the studio and requests its members. Code 100011 stores the members, hides the load state
 * and sets up the member views. Failure at either step shows the failure state. The fans group
 * results, 8001 and 8002, keep chatRoomState, the check box and pendingLabel in step, and
 * broadcast a refresh for the studio main page.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.doctor.helper.AnnouncementHelper;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.ToastUtils;

import java.util.List;

class StudioSetHandler extends Handler {
    final StudioSetActivity activity;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so this must be
     * built on a thread that has one.
     */
    StudioSetHandler(StudioSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    // The payload is cast to ChatRoom and then to Studio, so it must be a Studio
                    // or a ClassCastException is thrown. Its roomHkId is then replaced by the
                    // activity's roomId.
                    this.activity.chatRoom = (ChatRoom) msg.obj;
                    this.activity.chatRoom.roomHkId = this.activity.roomId;
                    // pendingLabel keeps the fans group id, which the 8001 case later sends in its
                    // room event.
                    this.activity.pendingLabel = ((Studio) this.activity.chatRoom).getFansGroupHkId();
                    this.activity.chatRoomState = ((Studio) this.activity.chatRoom).getFansGroupStatus();
                    // Chains the members query, whose result arrives under code 100011 on
                    // studioHandler. Loading is only hidden in that case.
                    StudioRequests.queryStudioMembers((Context) this.activity, this.activity.studioHandler, 100011, this.activity.roomId);
                    return;
                }
                // On failure, obj must be a String or null, because of the cast in the toast text.
                ToastUtils.show(msg.obj == null ? "获取工作室信息失败" : (String) msg.obj);
                HttpUtils.showFailureState(this.activity, this.activity);
                return;
            case 702:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    // The event carries the activity's roomId, and RESULT_OK is set before
                    // finishing.
                    this.activity.sendRoomEvent(this.activity.roomId);
                    ToastUtils.show("解散工作室成功");
                    this.activity.setResult(Activity.RESULT_OK);
                    this.activity.finish();
                    return;
                }
                ToastUtils.show(msg.obj == null ? "解散工作室失败" : msg.obj.toString());
                return;
            // The room event and the announcement auto-show use the loaded chatRoom's roomHkId,
            // and both are skipped if no room has been loaded.
            case 703:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    if (this.activity.chatRoom != null) {
                        this.activity.sendRoomEvent(this.activity.chatRoom.roomHkId);
                        AnnouncementHelper.enableAutoShow(this.activity.chatRoom.roomHkId);
                    }
                    ToastUtils.show("退出工作室成功");
                    this.activity.setResult(Activity.RESULT_OK);
                    this.activity.finish();
                    return;
                }
                // Unlike the dissolve case, this failure toast ignores msg.obj.
                ToastUtils.show("退出工作室失败");
                return;
            case 704:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    // A successful result with a null payload leaves the members unchanged.
                    if (msg.obj != null) {
                        this.activity.setMembers((List) msg.obj);
                        return;
                    }
                    return;
                }
                ToastUtils.show("添加群成员失败");
                return;
            case 8001:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    // Uses the fans group id saved on load or creation. State 2 pairs with
                    // the unchecked box, and 8002 pairs state 1 with the checked one.
                    this.activity.sendRoomEvent(this.activity.pendingLabel);
                    this.activity.roomCheckBox.setChecked(false);
                    this.activity.chatRoomState = 2;
                    this.activity.groupTxt.setVisibility(View.GONE);
                    Intent updateIntent = new Intent("ACTIION_UPDATE_STUDIO_MAINPAGE_UI");
                    updateIntent.putExtra("EXTRA_STUDIO_NEED_REQUEST", true);
                    LocalBroadcastUtils.sendBroadcast2(updateIntent);
                    ToastUtils.show("操作成功");
                    return;
                }
                ToastUtils.show(msg.obj == null ? "解散粉丝群失败" : msg.obj.toString());
                return;
            case 8002:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    ChatRoom chatRoom2 = (ChatRoom) msg.obj;
                    this.activity.pendingLabel = chatRoom2.roomHkId;
                    // The contact card for the new group is saved under the session user's hkId,
                    // with role 5 and the group's own chat id, name and picture.
                    VcardDao.saveVcard(new Vcard(UserSession.getInstance().getUser().hkId, chatRoom2.roomHkId, 5, chatRoom2.roomChatId, chatRoom2.roomName, chatRoom2.roomPicUrl, 0, 0));
                    this.activity.roomCheckBox.setChecked(true);
                    this.activity.chatRoomState = 1;
                    this.activity.groupTxt.setVisibility(View.GONE);
                    Intent intent = new Intent("ACTIION_UPDATE_STUDIO_MAINPAGE_UI");
                    intent.putExtra("EXTRA_STUDIO_NEED_REQUEST", true);
                    LocalBroadcastUtils.sendBroadcast2(intent);
                    ToastUtils.show("工作室交流群创建成功");
                    return;
                }
                ToastUtils.show(msg.obj == null ? "操作失败" : msg.obj.toString());
                return;
            case 100011:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    HttpUtils.hideLoadState(this.activity);
                    this.activity.chatRoom.members = (List) msg.obj;
                    // This handler only ever sets isMaster to true, never back to false.
                    if (this.activity.chatRoom.roomOwnerHkId.equals(UserSession.getInstance().getUser().hkId)) {
                        this.activity.isMaster = true;
                    }
                    if (this.activity.chatRoom.members != null) {
                        // selectedCount starts as the number of loaded members; for example, three
                        // members give 3.
                        this.activity.selectedCount = this.activity.chatRoom.members.size();
                    }
                    // ic_studio_default is passed as the default image for roomPhoto.
                    ImageLoaderHelper.displayImageDefault(this.activity.chatRoom.roomPicUrl, this.activity.roomPhoto, R.drawable.ic_studio_default);
                    this.activity.setupMembers();
                    return;
                }
                ToastUtils.show(msg.obj == null ? "获取工作室信息失败" : (String) msg.obj);
                HttpUtils.showFailureState(this.activity, this.activity);
                return;
            // Any other code is ignored.
            default:
                return;
        }
    }
}
