/*
 * Runs the doctor's chat screen with one patient, on top of the shared chat base class. On setup
 * it marks sending as pending and asks the server whether this doctor may message the patient. The
 * reply arrives in handleHandlerMessage, which fills the header tip, updates the avatar and chat
 * id, and sets the send permission to OK or NOT. Appointment and follow-up items from the
 * launching intent or a picker go through the same handler: while permission is pending they are
 * parked in fields, then re-posted once it is granted or dropped with a toast when it is refused.
 * Granted items become card messages that are shown locally, saved as the conversation summary,
 * indexed and sent through the NIM manager, and the global HomeState patient fields are reset when
 * the screen is created and destroyed.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.TopBarUtils;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.ChatOperationItem;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.SendMsgManager;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.PatientChatInfo;
import com.hk515.jybdoctor.entity.PatientEvaluate;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.jybdoctor.entity.TopMenu;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.jybdoctor.home.PatientDetailsActivity;
import com.hk515.jybdoctor.home.tools.PlusSelectDateActivity;
import com.hk515.jybdoctor.home.tools.VisitPlanActivity;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.jybdoctor.mine.patient_evaluate.EvaluateDetailActivity;
import com.hk515.jybdoctor.mine.patient_evaluate.PatientEvaluateActivity;
import com.hk515.jybdoctor.views.BasePopupWindow;
import com.hk515.jybdoctor.views.ChooseListAdapter;
import com.hk515.util.ActivityUtils;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 患者聊天
 */
public class PatientChatActivity extends BaseChatActivity {
    /**
     * Action segment that a link must carry after the scheme prefix to open the evaluation screens
     * in onLinkClick; it is also a switch case label, so it must stay a compile-time constant.
     */
    private final String appraiseAction = "appraise";// 服务评价action
    /**
     * Request code checked in handleActivityResultData for a quick-reply result that can carry a
     * new list, a chosen reply, or both.
     */
    private final int REQUEST_QUICK_RESPONSE = 112;
    /**
     * Request code for the appointment date picker started by the add-number button; its result is
     * re-posted to the handler as MSG_ADD_NUMBER.
     */
    private final int REQUEST_ADD_NUMBER = 113;

    //handler message constants
    private final int MSG_ADD_TO_RECORDS = 213;
    private final int MSG_LOAD_QUICK_RESPONSES = 214;
    /**
     * Reply of the permission check started by loadConversation; this case is the one that moves
     * the send permission out of ASKING.
     */
    private final int MSG_LOAD_PATIENT_INFO = 215;
    private final int MSG_ADD_NUMBER = 217;
    private final int MSG_VISIT_PLAN = 218;
    private final int MSG_END_SERVICE = 216;

    /**
     * Static, so one list is shared by every instance of this screen and outlives each one;
     * onSetupChat seeds it with defaults, the server reply and quick-reply results replace it, and
     * the popup shows at most its first five entries.
     */
    public static ArrayList<BaseEntity> quickResponses = new ArrayList<>();
    private boolean fromPatientDetail = false;
    private PatientChatInfo patientChatInfo = null;
    /**
     * Both prefixes end in "://" and are compared with the trimmed link text in onLinkClick; they
     * are read from string resources when the activity object is built.
     */
    private String hkSchemePrefix = ResourceUtils.getString(R.string.hk_scheme) + "://";
    private String ykSchemePrefix = ResourceUtils.getString(R.string.yk_scheme) + "://";

    BasePopupWindow quickResponsePopup = null;// 快速回复pop
    /**
     * Shown by showNoAuthTip for a bound patient while sending is blocked; it starts as a generic
     * wait text and becomes a refusal text once the permission check fails.
     */
    private String waitTip = "请稍候";
    /**
     * Appointment parked while the permission is ASKING; the patient-info case clears it in every
     * path, either re-posting it after one second or dropping it with a toast.
     */
    private PlusMarkInfo pendingAddNumber;
    /**
     * Follow-up plan parked while the permission is ASKING; cleared by the patient-info case in
     * the same way as the parked appointment.
     */
    private VisitInfo pendingVisitPlan;
    private boolean hasSentMessage = false;
    private boolean pendingFlag = false;
    private PopupWindow popupWindow = null;

    /**
     * 处理Handler消息
     */
    @Override
    protected void handleHandlerMessage(Message msg) {
        // Every case treats arg1 of 1001 as success; several failure branches show msg.obj as
        // text, so a failure message is expected to carry a non-null object.
        switch (msg.what) {
            case MSG_LOAD_QUICK_RESPONSES:
                // A failed or empty reply keeps the current list, which on a first load is the
                // five defaults seeded in onSetupChat.
                if (msg.arg1 == 1001 && msg.obj != null)
                    quickResponses = (ArrayList<BaseEntity>) msg.obj;
                break;

            case MSG_LOAD_PATIENT_INFO:
                // result becomes true only when the server grants the right; every other path,
                // including a success reply with a null object, falls through to the refusal block
                // below.
                boolean result = false;
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        patientChatInfo = (PatientChatInfo) msg.obj;

                        // initChat gives the sex and age part of the tip, e.g. sex 1 and age 30
                        // yield "女  30岁"; with service type 2 and price 20 the full tip becomes "女
                        // 30岁 已付费患者 20元/次".
                        String s = initChat();

                        // Forever-free takes precedence over the service type; only type 2 shows
                        // the end-service button, while type 3 is billed per month and leaves the
                        // button hidden.
                        if (patientChatInfo.isForeverFreeUser())
                            s = s + " 已设为永久免费患者 ";
                        else if (patientChatInfo.getServiceType() == 2 || patientChatInfo.getServiceType() == 3) {
                            s = s + " 已付费患者 " + patientChatInfo.getPriceDetail() + (patientChatInfo.getServiceType() == 2 ? "元/次" : "元/月");
                            findViewById(R.id.text_end_service).setVisibility(patientChatInfo.getServiceType() == 2 ? View.VISIBLE : View.GONE);
                        } else
                            s = s + " 未付费患者 ";

                        showTip(true, s);

                        // The avatar is replaced only when the server sends a non-empty URL that
                        // differs, after trimming, from the one in the conversation card, so an
                        // unchanged photo is not redrawn.
                        if (!StringUtils2.isEmpty(patientChatInfo.getPatientPhotoUrl())
                            && !currentConversation.getOppositeVcard().avatarUrl.trim().equals(patientChatInfo.getPatientPhotoUrl().trim())) {
                            currentConversation.getOppositeVcard().avatarUrl = patientChatInfo.getPatientPhotoUrl();
                            updateOppositePhoto(currentConversation.getOppositeVcard().avatarUrl);
                        }
                        // An unbound patient gets the retry notice, using the server name or the
                        // card name when the server name is empty; whether sending is allowed is
                        // still decided by hasRight below.
                        if (!patientChatInfo.isBindDoctor())
                            retryMessage((StringUtils2.isEmpty(patientChatInfo.getPatientName()) ? currentConversation.getOppositeVcard().name : patientChatInfo.getPatientName()) + "还不是您的患者，暂时无法交流。");
                        // Granting the right replays parked items through the handler one second
                        // later; by then the permission is OK, so they are sent instead of being
                        // parked again.
                        if (patientChatInfo.isHasRight()) {
                            result = true;
                            sendManager.setSayAuth(SendMsgManager.SayAuth.OK);
                            if (pendingAddNumber != null) {
                                HttpUtils.sendDelayedMessage(handler, MSG_ADD_NUMBER, true, pendingAddNumber, 1000);
                                pendingAddNumber = null;
                            }
                            if (pendingVisitPlan != null) {
                                HttpUtils.sendDelayedMessage(handler, MSG_VISIT_PLAN, true, pendingVisitPlan, 1000);
                                pendingVisitPlan = null;
                            }
                        }
                        // A server chat id overrides the stored one. With neither available,
                        // result falls back to false even after the right was granted and parked
                        // items were re-posted, so those replays later meet NOT and show the
                        // refusal toast.
                        String chatId = patientChatInfo.getPatientChatId();
                        if (!StringUtils2.isEmpty(chatId))
                            currentConversation.getOppositeVcard().chatId = chatId;
                        else if (StringUtils2.isEmpty(currentConversation.getOppositeVcard().chatId)) {
                            showTip(true, "网络加载失败，暂时不能与对方聊天");
                            result = false;
                            // This toast appears only when logging is enabled.
                            if (LogUtils.isEnabled())
                                ToastUtils.show("chatId为空");
                        }
                    }
                } else
                    showTip(true, "网络开小差，暂不能与该患者聊天");

                // Refusal path: permission becomes NOT, later blocked actions show waitTip through
                // showNoAuthTip, and parked items are dropped with their own toasts instead of
                // being sent.
                if (!result) {
                    sendManager.setSayAuth(SendMsgManager.SayAuth.NOT);
                    waitTip = "暂不能与该患者聊天";
                    if (pendingAddNumber != null) {
                        ToastUtils.show(R.string.not_allow_add_number);
                        pendingAddNumber = null;
                    }
                    if (pendingVisitPlan != null) {
                        ToastUtils.show(R.string.not_allow_visit);
                        pendingVisitPlan = null;
                    }
                }
                break;

            case MSG_END_SERVICE:
                if (msg.arg1 == 1001) {
                    // The remark JSON marks this outgoing message as the end-of-service
                    // notification; onChatMessageReady reads the same keys, chatOperationType and
                    // notificationType, on ready messages.
                    Map<String, Object> map = new HashMap<>();
                    map.put("notificationType", 202);
                    map.put("didEndService", true);
                    map.put("chatOperationType", 102);
                    sendMessage("本次服务已结束", new JSONObject(map).toString(), false, false);

                    // A local notice of content type 4 is appended to this screen only;
                    // onItemLongPress has no case for type 4, so its long-press menu is empty.
                    ChatMessage chatMessage = createOutgoingMessage();
                    chatMessage.messageContentType = 4;
                    chatMessage.textContent = "本次咨询已结束。";
                    appendMessage(chatMessage, true);
                    findViewById(R.id.text_end_service).setVisibility(View.GONE);

                    // The end button becomes visible only in the patient-info case for service
                    // type 2, so patientChatInfo is already set when initChat runs here; the tip
                    // is rebuilt as unpaid only while it is shown.
                    if (rl_tip.getVisibility() == View.VISIBLE)
                        showTip(true, initChat() + " 未付费患者");
                } else {
                    ToastUtils.show(msg.obj.toString());
                }
                HttpUtils.dismissLoading();
                break;
            case MSG_ADD_NUMBER:
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        PlusMarkInfo info = (PlusMarkInfo) msg.obj;
                        // Each branch returns, so loading stays visible while the item is parked
                        // under ASKING and is dismissed only once the item is refused or sent.
                        switch (sendManager.getSayAuth()) {
                            case ASKING:
                                pendingAddNumber = info;
                                return;
                            case NOT:
                                ToastUtils.show(R.string.not_allow_add_number);
                                HttpUtils.dismissLoading();
                                return;
                            case OK:
                                sendAddNumberMessage(info);
                                HttpUtils.dismissLoading();
                                return;
                        }
                    } else ToastUtils.show(R.string.request_fail);
                } else ToastUtils.show(msg.obj.toString());
                break;
            case MSG_VISIT_PLAN:
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        VisitInfo info = (VisitInfo) msg.obj;
                        String title = "随访提醒";
                        // The suffix is appended only when the item is sent, so a parked item that
                        // is replayed through this case gets it once.
                        switch (sendManager.getSayAuth()) {
                            // Parking keeps the loading indicator up until the patient-info reply
                            // replays or drops the item.
                            case ASKING:
                                pendingVisitPlan = info;
                                break;
                            case NOT:
                                ToastUtils.show(R.string.not_allow_visit);
                                HttpUtils.dismissLoading();
                                break;
                            case OK:
                                // E.g. a plan titled T is sent as T随访提醒, which becomes the card
                                // title and, in sendVisitPlanMessage, the conversation summary.
                                info.setTitle(info.getTitle() + title);
                                sendVisitPlanMessage(info);
                                HttpUtils.dismissLoading();
                                break;
                        }
                    }

                }
                break;
            // Reply of addMedicalRecord from the long-press menu; loading is dismissed first in
            // both outcomes.
            case MSG_ADD_TO_RECORDS:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001)
                    ToastUtils.show("消息已添加到该患者的诊疗记录列表");
                else
                    ToastUtils.show(msg.obj.toString());
                break;
        }
    }

    /**
     * Builds an appointment card with a plain text body and a JSON remark holding title, subtitle,
     * time, notes and content type 6, then shows, stores, indexes and sends it.
     */
    private void sendAddNumberMessage(PlusMarkInfo info) {
        User user = UserSession.getInstance().getUser();

        // Date and hour period are joined by one space, e.g. date D and period P give the line
        // "就诊时间：D P", followed by a blank line and the notes.
        String textContent = "已给您预约\n\n就诊时间：" + info.getAdditionDateTime() + " " +
            info.getHourPeriods() + "\n\n备注：" + info.getNotes();
        ChatMessage chatMessage = createOutgoingMessage();
        chatMessage.messageContentType = 6;
        chatMessage.textContent = textContent;
        JSONObject json = new JSONObject();
        try {
            json.put("msgTitle", "预约提醒");
            json.put("msgSubTitle", user.name + "医生" + "已给您预约");
            json.put("msgDateTime", "就诊时间：\n" + info.getAdditionDateTime() + " " + info.getHourPeriods());
            json.put("msgRemark", info.getNotes());
            json.put("msgContentType", 6);
        } catch (Exception ignored) {
        }
        chatMessage.remark = json.toString();
        // The message is shown before it is sent; the conversation summary, the lookup index and
        // the network send follow in that order.
        appendMessage(chatMessage, true);
        try {
            // The summary text and time are written on the object returned by clone, which is
            // saved with flag 0 and broadcast; an exception anywhere in this block is swallowed,
            // and indexing and sending below still run.
            Conversation conversation = (Conversation) currentConversation.clone();
            conversation.content = "预约提醒";
            conversation.time = chatMessage.timestamp;
            ConversationDao.saveConversation(conversation, 0);
            broadcastConversationSent(conversation);
        } catch (Exception ignored) {
        }
        ChatImageLookup.insertMessage(chatMessage);
        // Sent to the patient's chat id, which the patient-info case may have replaced with the
        // server value.
        NimManager.getInstance().sendMessageAsync(currentConversation.getOppositeVcard().chatId, 1, chatMessage, null, 0);
    }

    /**
     * Same pipeline as the appointment card, with content type 7, an empty remark text, and the
     * plan title as the conversation summary.
     */
    private void sendVisitPlanMessage(VisitInfo info) {
        User user = UserSession.getInstance().getUser();
        String textContent = info.getTitle() + "\n" + user.name + "医生" + "已给您发起随访计划\n" +
            "下次提醒：" + info.getNextRemindTime();
        ChatMessage chatMessage = createOutgoingMessage();
        chatMessage.messageContentType = 7;
        chatMessage.textContent = textContent;

        JSONObject json = new JSONObject();
        try {
            json.put("msgTitle", info.getTitle());
            json.put("msgSubTitle", user.name + "医生" + "已给您发起随访计划");
            json.put("msgDateTime", "下次提醒：\n" + info.getNextRemindTime());
            json.put("msgRemark", "");
            json.put("msgContentType", 7);
        } catch (Exception ignored) {
        }
        chatMessage.remark = json.toString();
        appendMessage(chatMessage, true);
        try {
            Conversation conversation = (Conversation) currentConversation.clone();
            conversation.content = info.getTitle();
            conversation.time = chatMessage.timestamp;
            ConversationDao.saveConversation(conversation, 0);
            broadcastConversationSent(conversation);
        } catch (Exception ignored) {
        }
        ChatImageLookup.insertMessage(chatMessage);
        NimManager.getInstance().sendMessageAsync(currentConversation.getOppositeVcard().chatId, 1, chatMessage, null, 0);
    }

    @Override
    public void onChatMessageReady(ChatMessage message) {
        // Base handling runs first; then a remark whose JSON has chatOperationType or
        // notificationType 201 unbinds the patient and blocks further sending.
        super.onChatMessageReady(message);
        if (!StringUtils2.isEmpty(message.remark)) {
            JSONObject json;
            try {
                json = new JSONObject(message.remark);
                int chatOperationType = json.optInt("chatOperationType");
                // optInt yields 0 for a missing key, so remarks without these keys leave the state
                // alone; a remark that is not JSON throws and is ignored.
                int notificationType = json.optInt("notificationType");

                if (chatOperationType == 201 ||
                    notificationType == 201) {
                    // patientChatInfo can still be null if a message arrives before it is loaded.
                    if (patientChatInfo != null)
                        patientChatInfo.setIsBindDoctor(false);
                    sendManager.setSayAuth(SendMsgManager.SayAuth.NOT);
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Sex 1 maps to female and any other value to male; two spaces separate it from the age and
     * the years unit.
     */
    private String initChat() {
        String s = "";
        s += patientChatInfo.getPatientSex() == 1 ? "女" : "男";
        s += ("  " + patientChatInfo.getPatientAge() + "岁");
        return s;
    }

    @Override
    protected void onSetupChat() {
        // Order matters: intent items are scheduled one second out, then loadConversation sets
        // ASKING, so an item handled before the permission reply is parked rather than refused.
        setPageName("yk1600");
        handleIntentExtras();
        loadConversation();
        // quickResponses is static and shared by every chat screen. Default entries carry an empty
        // id, so this also matches a list that still holds only defaults. In that case it is
        // replaced by a fresh list of the five defaults.
        if (quickResponses.size() == 0 || StringUtils2.isEmpty(quickResponses.get(0).getId())) {
            quickResponses = new ArrayList<>();
            quickResponses.add(new BaseEntity("", "哪里不舒服?"));
            quickResponses.add(new BaseEntity("", "最近感觉有没好点?"));
            quickResponses.add(new BaseEntity("", "我知道了。"));
            quickResponses.add(new BaseEntity("", "拍个照片发给我看下。"));
            quickResponses.add(new BaseEntity("", "建议你直接来我的医院找我吧。"));

            PatientChatApi.getQuickResponseList(this, handler, MSG_LOAD_QUICK_RESPONSES);
        }
        // Four function buttons per row; the five custom items go into ll_more_1, and the
        // end-service item starts hidden until the patient-info reply shows it for service type 2.
        chatActView.functionColumns = 4;
        ArrayList<TopMenu> dataList = new ArrayList<>();
        dataList.add(new TopMenu(R.drawable.ic_patient_chat_top_menu_pay_detail, "收费详情"));
        dataList.add(new TopMenu(R.drawable.ic_patient_chat_top_menu_visit_plan, "随访计划"));
        dataList.add(new TopMenu(R.drawable.ic_patient_chat_top_menu_visite_records, "诊疗记录"));
        topBar = topBar.setTitle(currentConversation.getOppositeVcard().name);
        this.addCustomMenuItem(R.id.text_quick_response, R.drawable.selector_chat_more_quick_response, "快速回复", ll_more_1);
        this.addCustomMenuItem(R.id.text_add_number, R.drawable.selector_chat_more_add_number, "预约", ll_more_1);
        this.addCustomMenuItem(R.id.text_start_plan, R.drawable.selector_chat_more_start_plan, "随访计划", ll_more_1);
        this.addCustomMenuItem(R.id.text_tip_off, R.drawable.selector_chat_more_tip_off, "举报", ll_more_1);
        this.addCustomMenuItem(R.id.text_end_service, R.drawable.selector_chat_more_end_service, "结束本次服务", ll_more_1);
        findViewById(R.id.text_end_service).setVisibility(View.GONE);
    }

    /**
     * 处理从上个Activty传递过来的参数
     */
    private void handleIntentExtras() {
        // Launch extras can carry an appointment and a follow-up plan; each shows loading and is
        // posted to the handler after one second, so it passes the same permission gate as items
        // picked on this screen.
        Intent intent = getIntent();
        if (intent != null) {
            fromPatientDetail = intent.getBooleanExtra("EXTRA_IS_FROM_PATIENT_DETAIL_ACTIVITY", false);

            Serializable add_number_serializable = intent.getSerializableExtra("EXTRA_ADD_NUMBER");
            if (add_number_serializable != null) {
                HttpUtils.showLoading(this);
                PlusMarkInfo addNumberInfo = (PlusMarkInfo) add_number_serializable;
                HttpUtils.sendDelayedMessage(handler, MSG_ADD_NUMBER, true, addNumberInfo, 1000);
            }
            Serializable flow_up_serializable = intent.getSerializableExtra("EXTRA_FLOW_UP");
            if (flow_up_serializable != null) {
                HttpUtils.showLoading(this);
                HttpUtils.sendDelayedMessage(handler, MSG_VISIT_PLAN, true, flow_up_serializable, 1000);
            }
        }
    }

    private void loadConversation() {
        // ASKING is set before the request so that items and buttons used meanwhile wait instead
        // of being refused; only the MSG_LOAD_PATIENT_INFO case changes it afterwards here.
        sendManager.setSayAuth(SendMsgManager.SayAuth.ASKING);
        PatientChatApi.checkRightToSendMessage(this, handler, MSG_LOAD_PATIENT_INFO, currentConversation.getOppositeVcard().hkId);
    }

    @Override
    public void showNoAuthTip() {
        // Called when a blocked action is tried: an unbound patient gets the retry notice again, a
        // bound one gets waitTip, and before patient info arrives a generic notice is shown.
        if (patientChatInfo != null) {
            if (!patientChatInfo.isBindDoctor())
                retryMessage((StringUtils2.isEmpty(patientChatInfo.getPatientName()) ? currentConversation.getOppositeVcard().name : patientChatInfo.getPatientName()) + "还不是您的患者，暂时无法交流。");
            else
                ToastUtils.show(waitTip);
        } else
            ToastUtils.show("暂未获取到患者信息");
    }

    @Override
    public void onChatMessageSent(ChatMessage message) {
        super.onChatMessageSent(message);
        hasSentMessage = true;
    }

    @Override
    public boolean onItemLongPress(View v, int position) {
        // Menu items depend on content type: 1 gets copy, add-to-records and delete, 3 gets
        // add-to-records and delete, 2, 6 and 7 get only delete, and any other type gets an empty
        // list that is still passed on.
        ChatMessage message = messages.get(position);
        ArrayList<ChatOperationItem> data = new ArrayList<>();
        switch (message.messageContentType) {
            case 1:
                data.add(new ChatOperationItem(R.id.operation_copy, "复制"));
                data.add(new ChatOperationItem(R.id.operation_add_to_records, "添加到诊疗记录"));
                data.add(new ChatOperationItem(R.id.operation_delete, "删除"));
                break;
            case 3:
                data.add(new ChatOperationItem(R.id.operation_add_to_records, "添加到诊疗记录"));
                data.add(new ChatOperationItem(R.id.operation_delete, "删除"));
                break;
            case 2:
            case 6:
            case 7:
                data.add(new ChatOperationItem(R.id.operation_delete, "删除"));
                break;
        }
        showChatMessage(messages.get(position), data);
        return true;
    }

    @Override
    protected void onClickHandled(View v) {
        switch (v.getId()) {
            case R.id.operation_add_to_records:
                // The tag holds the message; only a message with sendState 0 may become a record,
                // and the loading shown here is closed by the MSG_ADD_TO_RECORDS case.
                Object tag = v.getTag(R.id.tag_click_content);
                if (tag != null) {
                    ChatMessage message = (ChatMessage) tag;
                    if (message.sendState != 0) {
                        ToastUtils.show("消息未发送成功，不能作为诊疗记录");
                        break;
                    }
                    HttpUtils.showLoading(this);
                    PatientChatApi.addMedicalRecord(this, handler, MSG_ADD_TO_RECORDS, message);
                }
                break;
            case R.id.image_photo:
                // Here the tag is the list index; layoutType 1 opens the current user's doctor
                // page.
                Object tag0 = v.getTag(R.id.tag_click_content);
                if (tag0 != null) {
                    int index = (int) tag0;
                    if (messages.get(index).layoutType == 1) {
                        ActivityUtils.startActivity(this, DoctorPageActivity.class, "EXTRA_DATA", UserSession.getInstance().getUser().hkId);
                        break;
                    }
                    // When opened from the patient detail screen, finishing returns to it instead
                    // of opening another copy; otherwise the detail screen is started with
                    // PATIENT_ID and IF_CHAT_SEND_THIS_PATIENT set.
                    if (fromPatientDetail)
                        finish();
                    else {
                        Intent intent0 = new Intent(this, PatientDetailsActivity.class);
                        PatientInfo patient = new PatientInfo();
                        patient.setPhotoUrl(currentConversation.getOppositeVcard().avatarUrl);
                        if (patientChatInfo != null)
                            patient.setAge(patientChatInfo.getPatientAge());
                        patient.name = currentConversation.getOppositeVcard().name;
                        patient.hkId = currentConversation.getOppositeVcard().hkId;
                        patient.setSex(currentConversation.getOppositeVcard().sex);
                        intent0.putExtra("PATIENT_ID", patient.hkId);
                        intent0.putExtra("IF_CHAT_SEND_THIS_PATIENT", true);
                        startActivity(intent0);
                    }
                }
                break;
            case R.id.text_quick_response:
                // Quick reply and appointment share the same gate: wait while ASKING, explain
                // through showNoAuthTip when NOT, and continue only when OK.
                if (sendManager.getSayAuth() == SendMsgManager.SayAuth.ASKING) {
                    ToastUtils.show("请稍候，正在请求数据");
                    return;
                }
                if (sendManager.getSayAuth() == SendMsgManager.SayAuth.NOT) {
                    showNoAuthTip();
                    return;
                }
                DataReportManager.getInstance().reportAction("yk1600B9");
                // Shows the quick-reply popup after the action is reported.
                saveOppositeVcardIfAbsent();
                break;
            case R.id.text_add_number:
                if (sendManager.getSayAuth() == SendMsgManager.SayAuth.ASKING) {
                    ToastUtils.show("请稍候，正在请求数据");
                    return;
                }
                if (sendManager.getSayAuth() == SendMsgManager.SayAuth.NOT) {
                    showNoAuthTip();
                    return;
                }
                DataReportManager.getInstance().reportAction("yk1600B10");
                // The picker gets extraSkipChat set to true and the patient's id; its result
                // returns under REQUEST_ADD_NUMBER.
                Intent intent = new Intent(this, PlusSelectDateActivity.class);
                intent.putExtra(PlusSelectDateActivity.extraSkipChat, true);
                intent.putExtra(PlusSelectDateActivity.extraSkipPatientId, currentConversation.getOppositeVcard().hkId);
                startActivityForResult(intent, REQUEST_ADD_NUMBER);
                break;
            case R.id.text_end_service:
                DataReportManager.getInstance().reportAction("yk1600B11");
                // Only a confirmation dialog is shown here; what happens on confirm is handled by
                // PatientChatCallback.
                DialogHelper.showConfirmDialog(this, 0, "结束本次服务？", new PatientChatCallback(this));
                break;
            case R.id.text_tip_off:
                Intent intent1 = new Intent(this, TipOffActivity.class);
                startActivity(intent1);
                break;
            case R.id.text_start_plan:
                // 发起随访计划
                HomeState.usePatientPlans = true;
                // HomeState passes this patient to the plan screen as global state; onCreate and
                // onDestroy reset both fields.
                PatientInfo patient = new PatientInfo();
                patient.hkId = currentConversation.getOppositeVcard().hkId;
                patient.name = currentConversation.getOppositeVcard().name;
                HomeState.currentPatient = patient;
                startActivity(new Intent(this, VisitPlanActivity.class));
                break;
        }
    }

    @Override
    protected void handleActivityResultData(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_QUICK_RESPONSE:
                // A returned list replaces the shared static list even if no reply was chosen; a
                // chosen reply is sent as text and closes the popup if it is still open.
                if (resultCode == RESULT_OK && data != null) {
                    Serializable serNewQuickResponse = data.getSerializableExtra("EXTRA_NEW_QUICK_RESPONSE_LIST");
                    if (serNewQuickResponse != null)
                        quickResponses = (ArrayList<BaseEntity>) serNewQuickResponse;

                    Serializable serializable = data.getSerializableExtra("EXTRA_DATA");
                    if (serializable != null) {
                        BaseEntity res = (BaseEntity) serializable;
                        String text = res.getName();
                        sendText(text);
                        if (quickResponsePopup != null && quickResponsePopup.isShowing())
                            quickResponsePopup.dismiss();
                    }
                }
                break;
            case REQUEST_ADD_NUMBER:
                // The picked appointment is posted after 500 ms into MSG_ADD_NUMBER, where the
                // current permission decides whether it is sent, parked or refused.
                if (resultCode == RESULT_OK && messages != null) {
                    Serializable addNumbSerializable = data.getSerializableExtra("EXTRA_ADD_NUMBER");
                    if (addNumbSerializable != null) {
                        PlusMarkInfo info = (PlusMarkInfo) addNumbSerializable;
                        HttpUtils.sendDelayedMessage(handler, MSG_ADD_NUMBER, true, info, 500);
                    }
                }
                break;
        }
    }

    // 快速回复列表弹窗
    private void saveOppositeVcardIfAbsent() {
        // Each call builds a new half-screen popup from the list layout, with pull-to-refresh
        // disabled and a header action linking to more templates.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_list, null);
        quickResponsePopup = new BasePopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2);
        quickResponsePopup.setTitle("yk1620");

        if (quickResponsePopup != null) {
            TopBarUtils.fromView(v).setTitle("常用回复模板").setRightText("查看更多", new QuickResponseClickListener(this)).setDividerVisible(false);
            v.findViewById(R.id.refreshLayout).setEnabled(false);
            ListView listView = (ListView) v.findViewById(R.id.list);

            // subList gives a view of the first five entries of the shared list, so longer lists
            // are cut to five in the popup.
            if (quickResponses.size() > 5)
                listView.setAdapter(new ChooseListAdapter(this, quickResponses.subList(0, 5)));
            else
                listView.setAdapter(new ChooseListAdapter(this, quickResponses));

            listView.setOnItemClickListener(new QuickResponseItemClickListener(this));

            quickResponsePopup.setFocusable(true);
            quickResponsePopup.setOutsideTouchable(true);
            // Semi-transparent dark background; with focus and outside touch enabled, a tap
            // outside closes the popup, and the keyboard is hidden before it slides up from the
            // bottom.
            quickResponsePopup.setBackgroundDrawable(new ColorDrawable(0x7f323232));
            quickResponsePopup.setAnimationStyle(R.style.amin_pop_window_bottom_top);
            KeyboardUtils.hideKeyboard(this);
            quickResponsePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onLinkClick(View view, String text) {
        super.onLinkClick(view, text);
        if (!StringUtils2.isEmpty(text)) {
            text = text.trim();
            // E.g. with prefix P, "Pappraise/123" strips to "appraise/123" and opens the detail
            // for appraisal id 123, while "Pappraise" alone opens the evaluation list; other
            // actions do nothing here.
            if (text.startsWith(hkSchemePrefix) || text.startsWith(ykSchemePrefix)) {
                String para = text.replace(hkSchemePrefix, "").replace(ykSchemePrefix, "");
                String[] split = para.split("/");
                String action = split[0];
                switch (action) {
                    case appraiseAction:
                        if (split.length < 2) {
                            startActivity(new Intent(this, PatientEvaluateActivity.class));
                            return;
                        }
                        Intent paraIntent = new Intent(this, EvaluateDetailActivity.class);
                        PatientEvaluate patientEvaluate = new PatientEvaluate();
                        patientEvaluate.setServiceAppraiseId(split[1]);
                        paraIntent.putExtra("EVALUATE_DETAIL", patientEvaluate);
                        startActivity(paraIntent);
                        break;
                    default:
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HomeState is global; it is cleared when this screen is created and when it is destroyed,
        // and the plan button is the only place here that sets it.
        HomeState.usePatientPlans = false;
        HomeState.currentPatient = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeState.usePatientPlans = false;
        HomeState.currentPatient = null;
    }

}
