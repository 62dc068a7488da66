/*
 * Fills the base share list with the user's doctor friends and groups, and handles the result of
 * sending a share. When the user is logged in, loadData starts two requests. Each is mapped on the
 * computation scheduler into its own list, and ShareListMergeCallback combines them and reports to
 * the handler. Tapping a row asks for confirmation and passes the activity and the chosen item to
 * ShareItemClickCallback. handleMessage shows the no-data state for load messages 0 and 1. For
 * message 701 it either finishes the share, saving the conversation, notifying the JS bridge and
 * returning a result, or shows a failure toast.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.common.datareport.ReportHelper;
import com.hk515.jybdoctor.common.ShareHelper;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.ShareFriendInfo;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 分享给医生
 */
public class ShareDoctorOrChatRoomActivity extends BaseShareDoctorActivity {

    /**
     * Used as the message what for the send result; being a compile-time constant lets it serve as
     * a case label in handleMessage.
     */
    final private int requestCode = 701;
    /**
     * conversation and chatMessage are saved and broadcast on a successful send only when both are
     * non-null.
     */
    private Conversation conversation = null;
    private ChatMessage chatMessage = null;

    @Override
    protected String getCacheKey() {
        // The simple class name keeps this screen's cached list apart from other subclasses.
        return ShareDoctorOrChatRoomActivity.class.getSimpleName();
    }

    @Override
    protected void addHeaders(List<View> headerViews) {
    }

    @Override
    protected void loadData(final Handler handler, int loadState) {
        // When not logged in, no request is made and the handler receives nothing from here.
        if (UserSession.getInstance().isLogin()) {
            // The local friends list hides the inherited field; all three lists are new on each
            // call and are filled by the mappers and the merge callback.
            final ArrayList<BaseFriendInfo> all = new ArrayList<>();
            final ArrayList<BaseFriendInfo> friends = new ArrayList<>();
            final ArrayList<BaseFriendInfo> groups = new ArrayList<>();

            final User user = UserSession.getInstance().getUser();
            Observable getDoctorListObservable =
                    new DoctorFriendListRequest(this, this, user).asObservable()
                            .observeOn(Schedulers.computation()).map(new DoctorFriendListMapper(this, friends));

            Observable getStudioGroupListObservable =
                    new GroupListRequest(this, this).asObservable()
                            .observeOn(Schedulers.computation()).map(new GroupListMapper(this, groups));

            new ShareListMergeCallback(this, subscriptions, getDoctorListObservable,
                    getStudioGroupListObservable, handler, loadState, all, groups, friends).start();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1: {
                // The no-data state shows when arg1 is 1001 with no payload, or with the inherited
                // friends list still empty.
                if (msg.arg1 == 1001 && (msg.obj == null || friends.size() == 0)) {
                    HttpUtils.showNoDataState(this);
                }
            }
            break;
            case requestCode: {
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    if (conversation != null && chatMessage != null) {
                        ConversationDao.saveConversation(conversation, 0);
                        ChatImageLookup.insertMessage(chatMessage);
                        ChatSender.broadcastMessageArrived(conversation, chatMessage);
                    }
                    // The platform type is 7 when a studio owner id is present, otherwise 5 when
                    // the opposite party's role is 1, otherwise 6.
                    if (!TextUtils.isEmpty(shareInfo.getShareStudioOwnerId())) {
                        shareInfo.setPlatformType(7);
                    } else if (conversation != null && conversation.getOppositeVcard().role == 1) {
                        shareInfo.setPlatformType(5);
                    } else {
                        shareInfo.setPlatformType(6);
                    }
                    // The callback is used once and then cleared, so a later share does not fire
                    // it again.
                    if (ShareHelper.jsBridgeCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", UserSession.getInstance().getUser().hkId);
                            jsonObject.put("share_url", shareInfo.getShareUrl());
                            jsonObject.put("share_code", shareInfo.getShare_code());
                            jsonObject.put("shared_to", 5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ShareHelper.jsBridgeCallback.callBack(jsonObject);
                        ShareHelper.jsBridgeCallback = null;
                    }
                    ToastUtils.show("分享成功");
                    ReportHelper.reportShare(shareInfo, 1);
                    // The RESULT_SEND_MEESGE flag makes ShareRecentlyDoctorActivity finish too.
                    // That screen checks only this extra, not the result code 0.
                    Intent intent = new Intent(this, ShareRecentlyDoctorActivity.class);
                    intent.putExtra("RESULT_SEND_MEESGE", true);
                    setResult(0, intent);
                    finish();
                } else {
                    ToastUtils.show("好像失败了呢，请再试一下");
                    ReportHelper.reportShare(shareInfo, -1);
                }
            }
            break;
        }
    }

    @Override
    protected void initActivityData() {
        topBar.setTitle("分享到");
        setSearchHint("搜索");
        // When the extra is missing, readShareInfo shows a toast and finishes, leaving shareInfo
        // null.
        readShareInfo();
    }

    /**
     * 获取待分享内容
     */
    public void readShareInfo() {
        Serializable s = getIntent().getSerializableExtra("EXTRA_SHARE_INFO");
        if (s != null) {
            shareInfo = (ShareInfo) s;
        } else {
            ToastUtils.show("请传入待分享内容");
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include header rows, whose items are null, so taps on headers return early.
        ShareFriendInfo info = (ShareFriendInfo) parent.getAdapter().getItem(position);
        if (info == null) {
            return;
        }
        // Reset before each confirmation dialog so every new choice starts from the sending state.
        shouldSend = true;
        DialogHelper.showConfirmDialog(this, 0, "确定分享给：" + info.name,
                new ShareItemClickCallback(this, info));
    }

    boolean shouldSend = true;

    @Override
    public void onClick(View view) {

    }

}
