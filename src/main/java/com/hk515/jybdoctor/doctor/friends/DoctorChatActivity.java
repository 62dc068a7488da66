package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.bp.BpWebActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.ChatOperationItem;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.SendMsgManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.DoctorChatInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.ActivityUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *医生与医生聊天
 */

public class DoctorChatActivity extends BaseChatActivity {

    /**
     * Request code for the DoctorPageActivity opened from initChat; a RESULT_OK under this code
     * closes the chat in handleActivityResultData.
     */
    private final int doctorPageRequestCode = 401;
    /**
     * Handler what-tag passed to checkUserRelation so its reply can be matched in
     * handleHandlerMessage.
     */
    private final int newMessageWhat = 201;

    private final String scheme = "yk://";
    private final String validateMessageAction = "URL_CLICK_SEND_VALIDATE_MESSAGE";

    /**
     * True when the caller set EXTRA_IS_FROM_DOCTOR_DETAIL_ACTIVITY; initChat uses it to decide
     * whether an avatar tap finishes this screen or opens the doctor page.
     */
    private boolean isFromDoctorDetail = false;

    @Override
    protected void onStart() {
        super.onStart();

        // Permission stays ASKING until the relation reply sets OK or NOT, and it is reset on
        // every return to the screen before the check is sent.
        sendManager.setSayAuth(SendMsgManager.SayAuth.ASKING);
        DoctorFriendApi.checkUserRelation(this, chatHandler, newMessageWhat, currentConversation.getOppositeVcard().hkId);
    }

    @Override
    protected void onSetupChat() {
        setPageName("yk2500");
        Intent intent = getIntent();
        // A missing intent leaves isFromDoctorDetail false, so avatar taps open the doctor page.
        if (intent != null) {
            //获取从哪个页面跳转到聊天页面
            isFromDoctorDetail = intent.getBooleanExtra("EXTRA_IS_FROM_DOCTOR_DETAIL_ACTIVITY", false);
        }
        //设置标题
        topBar.setTitle(currentConversation.getOppositeVcard().name)
                .setRight2Icon(R.drawable.ic_personal_data, this);

        // The clinical-practice menu item is added only when home info is loaded and bpChatUrl is
        // non-empty, because its click handler opens that URL; otherwise a refresh is requested
        // with a ChatMoreButtonCallback.
        if (HomeInfoManager.dataLoaded && !StringUtils2.isEmpty(HomeInfoManager.bpChatUrl)) {
            //最佳临床实践按钮
            addCustomMenuItem(R.id.text_bmj,
                    R.drawable.selector_chat_more_bmj, "最佳临床实践", ll_more_1);
        } else {
            HomeInfoManager.refresh(this, new ChatMoreButtonCallback(this));
        }
    }

    @Override
    protected boolean onItemLongPress(View anchor, int position) {

        ChatMessage cm = messages.get(position);
        ArrayList<ChatOperationItem> operationItems = new ArrayList<>();
        // Content type 1 gets copy and delete, types 2, 3, 5 and 8 get delete only, and any other
        // type passes an empty operation list to showChatMessage; returning true consumes the long
        // press.
        switch (cm.messageContentType) {

            // 只有类型1的消息可以复制
            case 1:
                operationItems.add(new ChatOperationItem(R.id.operation_copy, "复制"));
                operationItems.add(new ChatOperationItem(R.id.operation_delete, "删除"));
                break;
            case 2:
            case 3:
            case 5:
            case 8:
                operationItems.add(new ChatOperationItem(R.id.operation_delete, "删除"));
                break;
        }
        showChatMessage(messages.get(position), operationItems);
        return true;
    }

    @Override
    public void onChatMessageReady(ChatMessage cm) {
        super.onChatMessageReady(cm);
        // The remark is parsed as JSON only when non-empty. A missing notificationType gives 0
        // through optInt, so nothing is triggered. Parse errors are caught and ignored, leaving
        // only the superclass handling.
        if (!StringUtils2.isEmpty(cm.remark)) {
            try {
                JSONObject obj = new JSONObject(cm.remark);
                int type = obj.optInt("notificationType");
                if (type == 104 || type == 103) {
                    DoctorFriendApi.checkUserRelation(this, chatHandler, newMessageWhat, currentConversation.getOppositeVcard().hkId);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showNoAuthTip() {
        ToastUtils.show("暂时不能聊天");
    }

    @Override
    protected void createChatAdapter() {
        super.createChatAdapter();
        // Set after the superclass builds chatAdapter, so the doctor placeholder image is used for
        // the other side's photo.
        chatAdapter.oppositePhotoRes = R.drawable.icon_photo_doctor_default;
    }

    @Override
    protected void handleHandlerMessage(Message msg) {
        switch (msg.what) {
            case newMessageWhat://查询医生的关系
                // Only arg1 1001 with a non-null DoctorChatInfo counts as a usable reply; anything
                // else shows a network tip and sets permission to NOT.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    DoctorChatInfo chatInfo = (DoctorChatInfo) msg.obj;
                    // A non-empty chat id from the server overwrites the stored one. If the server
                    // gives none and none is stored, a tip is shown and the rest is skipped,
                    // leaving permission unchanged.
                    String chatId = chatInfo.getOppositeChatId();
                    if (!StringUtils2.isEmpty(chatId)) {
                        currentConversation.getOppositeVcard().chatId = chatId;
                    } else {
                        if (StringUtils2.isEmpty(currentConversation.getOppositeVcard().chatId)) {
                            showTip(true, "网络加载失败，暂时不能与对方聊天");
                            break;
                        }
                    }

                    boolean needShowMsg;
                    String newMsg;
                    // Friends get an empty notice text, so nothing is appended; non-friends get
                    // the text plus an anchor whose href is scheme plus validateMessageAction.
                    if (chatInfo.isFriend()) {
                        needShowMsg = false;
                        newMsg = "";
                        sendManager.setSayAuth(SendMsgManager.SayAuth.OK);
                    } else {
                        needShowMsg = false;
                        newMsg = "您还不是" + currentConversation.getOppositeVcard().name + "的好友，暂时无法交流。请先发送好友验证请求、对方通过后即可交流。" +
                                "<a href=\"" + scheme + validateMessageAction + "\">发送好友验证</a>";
                        sendManager.setSayAuth(SendMsgManager.SayAuth.NOT);
                    }

                    // 最后一条消息不是同一提示时才追加
                    if (!StringUtils2.isEmpty(newMsg) && messages != null) {
                        // The notice is appended when the list is empty or the last message's text
                        // differs, so repeated checks on each onStart do not stack identical
                        // notices. If the same notice is already last, nothing is added.
                        if (messages.size() == 0) {
                            needShowMsg = true;
                        } else if (messages.size() > 0 && !messages.get(messages.size() - 1).textContent.equals(newMsg)) {
                            needShowMsg = true;
                        }
                    }

                    if (needShowMsg) {
                        // Built as an outgoing message but with content type 4 and layout type 2,
                        // so an avatar tap on it matches neither layout case in onClickHandled.
                        ChatMessage activationNotice = createOutgoingMessage();
                        activationNotice.messageContentType = 4;
                        activationNotice.textContent = newMsg;
                        activationNotice.layoutType = 2;
                        appendMessage(activationNotice, true);
                    }
                } else {
                    showTip(true, "网络开小差，暂时不能与对方聊天");
                    sendManager.setSayAuth(SendMsgManager.SayAuth.NOT);
                }
                break;
            default:
        }
    }

    @Override
    protected void onClickHandled(View v) {
        switch (v.getId()) {
            case R.id.text_bmj://最佳临床实践
                // When checkNotExperience returns false, the click stops before BpWebActivity is
                // opened.
                if (!AppUtils.checkNotExperience(DoctorChatActivity.this)) {
                    return;
                }
                Intent intent = new Intent(DoctorChatActivity.this, BpWebActivity.class);
                intent.putExtra("EXTRA_DATA", HomeInfoManager.bpChatUrl);
                startActivity(intent);
                break;
            case R.id.image_photo:
            case R.id.image_photo_left:
            case R.id.image_photo_right:
                // The tag holds the list position; a view without one is ignored.
                Object tag = v.getTag(R.id.tag_click_content);
                if (tag == null) return;

                int position = (int) tag;
                ChatMessage cm = (ChatMessage) mListView.getAdapter().getItem(position);

                // Layout type 0 acts like the top-bar button through initChat; layout type 1 opens
                // the logged-in user's own doctor page, or shows an error toast when nobody is
                // logged in.
                switch (cm.layoutType) {
                    case 0:
                        initChat();
                        break;
                    case 1:
                        if (UserSession.getInstance().isLogin()) {//跳转到自己的详情页
                            ActivityUtils.startActivity(this, DoctorPageActivity.class, "EXTRA_DATA", UserSession.getInstance().getUser().hkId);
                        } else {
                            ToastUtils.show("抱歉，用户参数错误，66511");
                        }
                        break;
                }

                break;
            case R.id.top_right2://跳转到别人的详情页（跟点击头像处理一样）
                initChat();
                break;

        }
    }

    private void initChat() {
        // When the chat was opened from the doctor detail page, finishing returns to the previous
        // screen; otherwise the page is opened for a result with IS_FROM_DOCTOR_CHAT_ACTIVITY set.
        if (isFromDoctorDetail) {//如果从医生详情进来，那么点击头像就直接finish掉
            finish();
        } else {//如果从其他的地方进来，那么点击头像就打开医生详情
            Intent intent = new Intent(DoctorChatActivity.this, DoctorPageActivity.class);
            intent.putExtra("EXTRA_DATA", currentConversation.getOppositeVcard().hkId);
            intent.putExtra("IS_FROM_DOCTOR_CHAT_ACTIVITY", true);
            startActivityForResult(intent, doctorPageRequestCode);
        }
    }

    @Override
    protected void handleActivityResultData(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case doctorPageRequestCode:
                // RESULT_OK from the doctor page closes the chat as well; other codes and results
                // are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLinkClick(View view, String url) {
        super.onLinkClick(view, url);
        if (url.startsWith(scheme)) {
            switch (url.replaceFirst(scheme, "")) {
                case validateMessageAction://发送好友验证
                    Intent intent = new Intent(DoctorChatActivity.this, SendValidateMessageActivity.class);
                    intent.putExtra("EXTRA_DATA", currentConversation.getOppositeVcard().hkId);
                    startActivity(intent);
                    break;
            }
        }
    }
}
