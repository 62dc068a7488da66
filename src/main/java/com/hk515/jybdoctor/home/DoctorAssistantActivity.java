/*
 * Runs a chat screen with an assistant contact, built on BaseChatActivity. onSetupChat grants or
 * denies sending, makes sure the conversation has an opposite vcard, sets the title and starts
 * initChat. initChat chains the saveOppositeVcardIfAbsent request through a vcard update, a
 * filter, a one-second delay and a message builder, then delivers the result on the main thread.
 * onDuty and pendingDoctorId are package-visible, so the helper objects that get this activity can
 * reach them. Links in messages that start with either app scheme open evaluation or patient
 * screens.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.SendMsgManager;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.PatientEvaluate;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.jybdoctor.mine.patient_evaluate.EvaluateDetailActivity;
import com.hk515.jybdoctor.mine.patient_evaluate.PatientEvaluateActivity;
import com.hk515.util.ActivityUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorAssistantActivity extends BaseChatActivity {

    private final String assistantName = "医生小助手";
    private String hkSchemePrefix = ResourceUtils.getString(R.string.hk_scheme) + "://";
    private String ykSchemePrefix = ResourceUtils.getString(R.string.yk_scheme) + "://";
    private final String patientHost = "patient";
    private final String appraiseHost = "appraise";
    private final String platformHost = "platformapi";
    private final String studioHost = "my_doctor_studios";

    private boolean fromMinePage = false;

    @Override
    protected void onSetupChat() {
        setPageName("yk1500");
        //这里判断一下当前用户是否是体验用户
        if (UserSession.getInstance().isLogin() && UserSession.getInstance().getUser().isExperience) {// 登录了，但是体验用户
            experienceMode = true;
            sendManager.setSayAuth(SendMsgManager.SayAuth.NOT);
        } else { //登录了，但是正式用户，或者没登录
            sendManager.setSayAuth(SendMsgManager.SayAuth.OK);
        }

        //隐藏语音
        btn_keybroad_voice.setVisibility(View.GONE);
        // Read here so that needsNotice can later require that the screen was opened from the mine
        // page.
        fromMinePage = getIntent().getBooleanExtra("EXTRA_IS_FROM_MINE_PAGE", false);
        //保存医生小助手到好友列表
        if (currentConversation.getOppositeVcard() == null) {
            // With no stored opposite vcard, a fixed one is built around the current user's hkId
            // with "101"/101 values and the assistant name. It is saved through VcardDao, so later
            // opens find it, and attached to the conversation.
            Vcard vcard = new Vcard(UserSession.getInstance().getUser().hkId, "101", 101, "101", assistantName, "", 0, 0);
            VcardDao.saveVcard(vcard);
            currentConversation.setOppositeVcard(vcard);
        }

        // A stored vcard with an empty name falls back to the assistant name, so the title set
        // below is never blank.
        if (StringUtils2.isEmpty(currentConversation.getOppositeVcard().name)) {
            currentConversation.getOppositeVcard().name = assistantName;
        }

        topBar.setTitle(currentConversation.getOppositeVcard().name)
                .setRight2Icon(R.drawable.ic_top_menu_contact_service, this);

        //开始加载会话
        initChat();
    }

    private void initChat() {
        // Each step hops back to io before running. If IsWorkingFunc's filter returns false,
        // nothing reaches the later stages, so no welcome message is built or shown. Errors
        // anywhere in the chain go to ErrorIgnoreAction. The subscription is kept in subscriptions
        // with the others.
        subscriptions.add(saveOppositeVcardIfAbsent()
                .observeOn(Schedulers.io())
                //自动更新界面和db头像名称
                .map(new VcardUpdateFunc(this))

                //会话开始查询是否有人接单
                .observeOn(Schedulers.io())
                .filter(new IsWorkingFunc(this))

                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .map(new WelcomeMessageFunc(this))

                //设置回复时间；保存welcome消息到数据库；显示welcome消息
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DoctorAssistantMessageAction(this), new ErrorIgnoreAction(this)));
    }

    /**
     * Returns true only when all four conditions hold: the screen came from the mine page, the
     * user is logged in, pendingDoctorId is non-empty, and the last stored system text differs
     * from it. For example, pending "A" with last "A" gives false; pending "A" with last empty or
     * "B" gives true.
     */
    final boolean needsNotice() {
        if (fromMinePage
                && UserSession.getInstance().isLogin() && !StringUtils2.isEmpty(pendingDoctorId)) {
            //开始检查是否需要添加提醒(待评价的医生与上一次相同，不提醒)
            String lastPendingDoctorId = ChatImageLookup.queryLastSystemText(UserSession.getInstance().getUser().hkId);
            if (StringUtils2.isEmpty(lastPendingDoctorId) || !lastPendingDoctorId.equals(pendingDoctorId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * onDuty chooses between the two dialogs in loadMessages. An empty pendingDoctorId keeps
     * needsNotice false.
     */
    boolean onDuty = true;
    String pendingDoctorId = "";
    private boolean experienceMode = false;

    @Override
    public void showNoAuthTip() {
        if (experienceMode) {
            ToastUtils.show(R.string.experience);
        }
    }

    @Override
    protected boolean onItemLongPress(View view, int i) {
        return false;
    }

    @Override
    protected void onClickHandled(View view) {
        switch (view.getId()) {
            case R.id.image_photo:
                // The tag holds the adapter position as a boxed Integer, which the int cast
                // unboxes. Of the message layout types, only type 1 leads anywhere here: it opens
                // the user's own doctor page.
                Object position = view.getTag(R.id.tag_click_content);
                if (position != null) {
                    int pos = (int) position;
                    ChatMessage msg = (ChatMessage) mListView.getAdapter().getItem(pos);
                    switch (msg.layoutType) {
                        case 1:
                            //跳转到自己的医生主页
                            if (UserSession.getInstance().isLogin()) {
                                ActivityUtils.startActivity(this, DoctorPageActivity.class,
                                        "EXTRA_DATA", UserSession.getInstance().getUser().hkId);
                            } else {
                                ToastUtils.show("抱歉，用户参数错误，66511");
                            }
                            break;
                    }
                }
                break;
            case R.id.top_right2:
                DataReportManager.getInstance().reportAction("yk1500B1");
                // In experience mode, loadMessages checks experienceMode first and shows the
                // contact dialog, so setting onDuty here has no effect on which dialog appears.
                if (experienceMode) {
                    onDuty = true;
                    loadMessages();
                } else {
                    loadConversation();
                }
                break;
        }
    }

    private void loadConversation() {
        // Shows a loading indicator, re-runs the same request that initChat starts, and passes the
        // parsed Response to WelcomeSubscriber on the main thread.
        HttpUtils.showLoading(this);
        subscriptions.add(saveOppositeVcardIfAbsent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WelcomeSubscriber(this)));
    }

    private Observable<Response> saveOppositeVcardIfAbsent() {
        // The raw request observable is mapped into a Response by ParseWelcomeFunc on the
        // computation scheduler. Callers choose their own scheduler for what follows.
        return new WelcomeRequest(this, this).asObservable()
                .observeOn(Schedulers.computation())
                .map(new ParseWelcomeFunc(this));
    }

    final void loadMessages() {
        if (experienceMode) {
            // The second argument (0, 1 or 2) tells the three dialogs apart. Dialog 1 uses
            // PhoneCallCallback and dialog 2 uses AssistantActionCallback.
            DialogHelper.showCustomDialog(this, 0, "联系客服",
                    "您正在处于体验模式中，如有疑问请拨打客服电话" + getResources().getString(R.string.service_phone), "我知道了", null);
        } else {
            if (onDuty) {
                DialogHelper.showTwoButtonDialog(this, 1, "很高兴为您服务，有疑问可以给我留言或电话联系小医哦", "下次再说", "电话联系", new PhoneCallCallback(this));
            } else {
                DialogHelper.showTwoButtonDialog(this, 2, "小医已经下班休息了，有问题可以给我留言哦，我看到后会第一时间回复您的", "那算了", "我要留言", new AssistantActionCallback(this));
            }
        }
    }

    @Override
    protected void handleActivityResultData(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The keyboard is opened 300 ms later through chatHandler, not at once.
     */
    final void restoreDraft() {
        //打开键盘
        chatHandler.postDelayed(new ShowInputRunnable(this), 300);
    }


    @Override
    public void setupListView() {
        super.setupListView();
        // Set after super.setupListView, which has created chatAdapter, so the opposite avatar
        // uses the assistant icon.
        chatAdapter.oppositePhotoRes = R.drawable.icon_doctor_assistant;
    }

    @Override
    protected SendMsgManager.SendCallback createSendCallback() {
        return new MsgHandlerFactory(this);
    }

    @Override
    public void onLinkClick(View view, String url) {
        super.onLinkClick(view, url);
        // The trimmed url must start with one of the two scheme prefixes. After the prefix is
        // removed, the rest is split on "/". For example, hkSchemePrefix + "appraise/42" gives
        // ["appraise", "42"] and opens EvaluateDetailActivity with serviceAppraiseId "42", while
        // just "appraise" opens PatientEvaluateActivity.
        if (StringUtils2.isEmpty(url)) return;
        String targetUrl = url.trim();
        if (targetUrl.startsWith(hkSchemePrefix) || targetUrl.startsWith(ykSchemePrefix)) {
            String[] paths = targetUrl.replace(hkSchemePrefix, "").replace("hkhealer://", "").split("/");
            // These case labels are literals with the same text as appraiseHost, platformHost and
            // patientHost.
            switch (paths[0]) {
                case "appraise":
                    if (paths.length < 2) {
                        startActivity(new Intent(this, PatientEvaluateActivity.class));
                    } else {
                        Intent intent = new Intent(this, EvaluateDetailActivity.class);
                        PatientEvaluate patientEvaluate = new PatientEvaluate();
                        patientEvaluate.setServiceAppraiseId(paths[1]);
                        intent.putExtra("EVALUATE_DETAIL", patientEvaluate);
                        startActivity(intent);
                    }
                    break;
                case "platformapi":
                    if (paths.length > 1) {
                        switch (paths[1]) {
                            case studioHost:
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtils.show("抱歉，参数错误，61004");
                    }
                    break;
                case "patient":
                    // A patient link needs a second segment, which is passed as PATIENT_ID.
                    // Without one, an error toast is shown instead.
                    if (paths.length < 2) {
                        ToastUtils.show("抱歉，参数错误，61003");
                    } else {
                        Intent intent = new Intent(this, PatientDetailsActivity.class);
                        intent.putExtra("PATIENT_ID", paths[1]);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
