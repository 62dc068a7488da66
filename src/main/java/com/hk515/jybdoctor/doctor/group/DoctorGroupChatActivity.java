/*
 * Runs the doctor group chat screen on top of BaseChatActivity. It reads system remarks on
 * incoming messages to hide the settings button or refresh the title from the stored vcard. It
 * reloads group info on every start and may pop up the announcement on every resume. Long-press
 * menus depend on the message content type. Photo clicks open doctor pages, and the settings
 * screen is launched for a result. When settings returns OK, this screen finishes with result code
 * 338.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.bp.BpWebActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.ChatOperationItem;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.SendMsgManager;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.doctor.helper.AnnouncementHelper;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.ActivityUtils;
import com.hk515.util.DisplayUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class DoctorGroupChatActivity extends BaseChatActivity {

    /**
     * Stays null until assigned from outside this file; initChat and the member-count title both
     * check it before use.
     */
    public ChatRoom room = null;
    /**
     * Request code for the group settings screen, matched in handleActivityResultData.
     */
    protected final int requestCode = 101;

    @Override
    public void onChatMessageReady(ChatMessage cm) {
        super.onChatMessageReady(cm);

        // Only non-empty remarks are parsed as JSON. Any parse or lookup exception is swallowed,
        // so a malformed remark just leaves the screen unchanged.
        boolean isRemark = !StringUtils2.isEmpty(cm.remark);

        if (isRemark){
            try{
                JSONObject json = new JSONObject(cm.remark);
                // optInt gives 0 when the key is missing, which matches neither case.
                int notificationType = json.optInt("notificationType");
                switch (notificationType){
                    case 5:{
                        // Type 5 hides top_right2, the button that opens the group settings
                        // screen.
                        findViewById(R.id.top_right2).setVisibility(View.INVISIBLE);
                        break;
                    }
                    case 6:{
                        // Type 6 reloads the vcard from local storage, keyed by the current user's
                        // hkId and the conversation's opposite id.
                        Vcard vCard = VcardDao.getVcardByOwnerAndOpposite(UserSession.getInstance().getUser().hkId, currentConversation.oppositeDbId);
                        if (vCard != null) {
                            if (room != null) {
                                if (!StringUtils2.isEmpty(vCard.name)){
                                    // The member count is appended only when non-zero. For example
                                    // name "群A" with 5 members gives "群A（5）", and with 0 members
                                    // just "群A". An empty stored name leaves the title as it is
                                    // when the room is known.
                                    topBar.setTitle(vCard.name + (room.membersCount==0?"": "（" + room.membersCount + "）"));
                                }
                            } else {
                                topBar.setTitle(vCard.name);
                            }
                            currentConversation.setOppositeVcard(vCard);
                        }
                        break;
                    }
                }
            }catch (Exception e){
            }
        }
    }

    @Override
    protected void createChatAdapter() {
        super.createChatAdapter();
        // Messages from others get the doctor default photo and show the sender's name, since a
        // group has many senders.
        chatAdapter.oppositePhotoRes = R.drawable.icon_photo_doctor_default;
        chatAdapter.setShowFromUserName(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the announcement check repeats each time the screen returns to
        // the front.
        initChat();
    }

    @Override
    protected void onSetupChat() {
        setPageName("yk2610");
        if (AppUtils.checkNotExperience(this)) {
            // The doctor-auth check runs only when the user passes AppUtils.checkNotExperience.
            AppUtils.checkDoctorAuth(this, true);
        }
        // The best-practice menu item is added at once if home info is loaded and has a URL.
        // Otherwise home info is refreshed, and ChatMoreMenuCallback receives the result.
        if (HomeInfoManager.dataLoaded && !StringUtils2.isEmpty(HomeInfoManager.bpChatUrl)){
            addCustomMenuItem(R.id.text_bmj, R.drawable.selector_chat_more_bmj, "最佳临床实践", ll_more_1);
        }else {
            HomeInfoManager.refresh(this, new ChatMoreMenuCallback(this));
        }
        sendManager.setSayAuth(SendMsgManager.SayAuth.OK);

        topBar.setTitle(currentConversation.getOppositeVcard().name);
    }

    public void initChat() {
        // The announcement is considered only when the room is loaded, a user is signed in, the
        // owner id is non-empty, the room is joined and the current user is not the owner.
        if (room != null && UserSession.getInstance().getUser()!=null && !StringUtils2.isEmpty(room.roomOwnerHkId) && room.isJoined && !room.roomOwnerHkId.equals(UserSession.getInstance().getUser().hkId)){
            // Observable.just evaluates isAutoShow right away on the calling thread, so
            // subscribeOn(io) does not move that lookup. Only the later steps run on io, and the
            // result is delivered on the main thread.
            Observable.just(AnnouncementHelper.isAutoShow(currentConversation.getOppositeVcard().hkId))
                    .subscribeOn(Schedulers.io())
                    .filter(new IdentityBooleanMapper(this))
                    .observeOn(Schedulers.io())
                    .map(new OppositeContentMapper(this))
                    .observeOn(AndroidSchedulers.mainThread())//回到主线程
                    .subscribe(new ChatTitleAction(this), new ChatErrorIgnoreAction(this));
        }
    }

    final void showAnnouncement(@Nullable String announcementText) {
        // 公告弹窗
        View announcement = LayoutInflater.from(this).inflate(R.layout.layout_group_announcement, null);
        TextView textView = (TextView) announcement.findViewById(R.id.text);
        // The popup takes a third of the screen height; on a 1920px-tall screen it is 640px. With
        // no text, the centred placeholder fills that height minus 32dp.
        int height = ScreenUtils.getScreenHeight()/3;
        if (StringUtils2.isEmpty(announcementText)){
            textView.setText(ResourceUtils.getString(R.string.no_group_announcement));
            textView.setGravity(Gravity.CENTER);
            textView.setHeight(height - DisplayUtils.dp2px(32.0F));
        }else {
            textView.setText(announcementText);
        }
        PopupWindow popupWindow = new PopupWindow(announcement, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Being focusable and outside-touchable with a background drawable lets a tap outside the
        // popup or a back press dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        popupWindow.showAsDropDown(findViewById(R.id.container_top_bar));
    }

    @Override
    public void showNoAuthTip() {
        //屏蔽权限提示
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Group info is reloaded on every start, and the response handler runs on the main thread.
        loadGroupInfo();
    }

    protected void loadGroupInfo(){
        subscriptions.add(GroupApi.queryGroupObservable(this, currentConversation.getOppositeVcard().hkId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChatRoomResponseHandler(this)));
    }

    @Override
    protected boolean onItemLongPress(View view, final int position) {
        ChatMessage chatMessage = messages.get(position);
        ArrayList<ChatOperationItem> operations = new ArrayList<>();
        // Text (type 1) offers copy and delete, and types 2, 3, 5 and 8 offer delete only. Any
        // other type still opens the menu, with an empty list.
        switch (chatMessage.messageContentType) {
            case 1: {
                operations.add(new ChatOperationItem(R.id.operation_copy, "复制"));
                operations.add(new ChatOperationItem(R.id.operation_delete, "删除"));
                break;
            }
            case 2:
            case 3:
            case 5:
            case 8: {
                operations.add(new ChatOperationItem(R.id.operation_delete, "删除"));
                break;
            }
        }

        showChatMessage(messages.get(position), operations);

        return true;
    }

    @Override
    protected void onClickHandled(View view) {

        switch (view.getId()) {
            case R.id.text_bmj:{
                if (AppUtils.checkNotExperience(this)) {
                    Intent intent = new Intent(this, BpWebActivity.class);
                    intent.putExtra("EXTRA_DATA", HomeInfoManager.bpChatUrl);
                    startActivity(intent);
                }
                break;
            }
            case R.id.btn_spread:{
                // The same button reports a different action code for role 5 and role 4; other
                // roles report nothing.
                if (currentConversation.getOppositeVcard().role ==5 ){
                    DataReportManager.getInstance().reportAction("yk2702BX1");
                }else if (currentConversation.getOppositeVcard().role ==4 ){
                    DataReportManager.getInstance().reportAction("yk2610BX1");
                }
                break;
            }
            case R.id.image_photo:
            case R.id.image_photo_right:
            case R.id.image_photo_left:{

                // The avatar's tag holds the row position. Without it the click is dropped.
                Object clickPosition = view.getTag(R.id.tag_click_content);
                if (clickPosition == null) {
                    return;
                }
                int position = (Integer) clickPosition;
                ChatMessage cm = (ChatMessage) mListView.getAdapter().getItem(position);
                // Layout type 0 opens the sender's page, and type 1 opens the signed-in user's own
                // page or shows a toast if not signed in. Other layout types do nothing.
                switch (cm.layoutType){
                    case 0:{
                        Intent intent = new Intent(this, DoctorPageActivity.class);
                        intent.putExtra("EXTRA_DATA", cm.getFromUserVcard().hkId);
                        startActivity(intent);
                        break;
                    }
                    case 1:{
                        if (UserSession.getInstance().isLogin()){
                            ActivityUtils.startActivity(this, DoctorPageActivity.class, "EXTRA_DATA", UserSession.getInstance().getUser().hkId);
                        }else {
                            ToastUtils.show("抱歉，找不到用户参数");
                        }
                        break;
                    }
                }
                break;
            }
            case R.id.top_right3: {
                ChatRoom.Announcement announce = AnnouncementHelper.getAnnouncement(currentConversation.getOppositeVcard().chatId);
                // A missing announcement becomes an empty string, so the popup shows the "no
                // announcement" text.
                showAnnouncement(announce==null?"":announce.content);
                break;
            }
            case R.id.top_right2:{
                if (currentConversation.getOppositeVcard().role ==5 ){
                    DataReportManager.getInstance().reportAction("yk2702B1");
                }else if (currentConversation.getOppositeVcard().role ==4 ) {
                    DataReportManager.getInstance().reportAction("yk2610B1");
                }
                ActivityUtils.startActivityForResult(this, DoctorGroupSetActivity.class, "EXTRA_DATA", currentConversation.getOppositeVcard().hkId, requestCode);
                break;
            }
        }
    }

    @Override
    protected void handleActivityResultData(int code, int resultCode, Intent data) {
        switch (code){
            case requestCode:{
                if (resultCode == RESULT_OK){
                    // An OK result from group settings is passed up to this screen's caller as
                    // code 338, and the chat closes.
                    setResult(338);
                    finish();
                }
                break;
            }
        }
    }
}
