/*
 * Runs tab 3 of MainActivity: it shows the signed-in doctor's profile, authentication state,
 * appraise and praise counts and a settings bubble, and routes each tappable row to its screen.
 * onCreateView inflates a fresh layout and initViews binds it, restores the scroll offset,
 * registers bubbleReceiver and fills counts; onDestroyView saves the offset and unregisters the
 * receiver. onVisible refreshes the header from UserSession and, for doctorStatus 2, subscribes to
 * a profile request delivered on the main thread, which onInvisible and onDestroyView cancel.
 * Profile data and counts come from the shared UserSession and HomeInfoManager, and bubble
 * dismissal is also persisted in preferences.
 */
package com.hk515.jybdoctor.mine;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.fragments.BaseIndexFragment;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.home.DoctorAssistantActivity;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.jybdoctor.mine.mall.ScoreShopActivity;
import com.hk515.jybdoctor.mine.patient_evaluate.PatientEvaluateActivity;
import com.hk515.jybdoctor.mine.patient_service.PatientServiceActivity;
import com.hk515.jybdoctor.mine.personal_data.DoctorAuthenticateActivity;
import com.hk515.jybdoctor.mine.personal_data.MyQrCodeActivity;
import com.hk515.jybdoctor.mine.personal_data.PersonalDataActivity;
import com.hk515.jybdoctor.mine.praise.PraiseActivity;
import com.hk515.jybdoctor.mine.set.SettingActivity;
import com.hk515.jybdoctor.mine.wallet.my_wallet_mvp.MyWalletActivity;
import com.hk515.jybdoctor.views.MineOptionBar;
import com.hk515.util.ActivityUtils;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MineIndexFragment extends BaseIndexFragment implements View.OnClickListener {
    @Bind(R.id.scrollview)
    ScrollView mScrollView;
    /**
     * 我的评价
     */
    @Bind(R.id.rl_patient_appraise)
    View rl_patient_appraise;
    /**
     * 我的赞美
     */
    @Bind(R.id.rl_patient_praise)
    View rl_patient_praise;
    @Bind(R.id.text_patient_appraise_count)
    TextView text_patient_appraise_count;
    @Bind(R.id.text_patient_praise_count)
    TextView text_patient_praise_count;

    @Bind(R.id.image_photo)
    ImageView image_photo;
    @Bind(R.id.text_name)
    TextView text_name;
    @Bind(R.id.image_authentication)
    ImageView image_authentication;
    @Bind(R.id.image_authing)
    ImageView image_authing;
    @Bind(R.id.text_professional)
    TextView text_professional;
    @Bind(R.id.text_department_hospital)
    TextView text_department_hospital;
    @Bind(R.id.image_photo_bg_white)
    View image_photo_bg_white;

    @Bind(R.id.text_tip)
    TextView text_tip;
    @Bind(R.id.rl_data)
    View rl_data;
    @Bind(R.id.rl_certificate_remind)
    View rl_certificate_remind;

    /**
     * 消息消除 气泡消除
     */
    @Bind(R.id.bar_set)
    MineOptionBar optionBar_set;

    private Subscription subscription;
    /**
     * Holds at most one live profile request: subscribeProfileCounts cancels the previous one
     * before replacing it, and onInvisible and onDestroyView cancel it too.
     */
    private Subscription profileSubscription;
    private final int indexZero = 0;
    private final int indexOne = 3;


    /**
     * 设置主界面
     */
    @Override
    protected void onMainActivityReady(MainActivity activity) {
        // The top bar shows this tab's title and hides its back button.
        activity.topBar
                .setTitle("我")
                .setBackVisible(false);
        // From KitKat on, the top bar drops its status bar padding and divider, and the status bar
        // background is hidden for a logged-in non-experience user, the same condition under which
        // initViews pushes image_photo_bg_white down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.topBar.setStatusBarPadding(false).setDividerVisible(false);
            //正式用户不显示状态栏背景
            activity.state_bar_background.setVisibility((UserSession.getInstance().isLogin() &&
                    !UserSession.getInstance().getUser().isExperience) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Reports indexOne, which is 3, as this fragment's tab position.
     */
    @Override
    protected int getTabPosition() {
        return indexOne;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page name shares the prefix of the action codes reported in onClick.
        setPageName("yk4000");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new layout is inflated on every call, so the layout params that initViews adjusts
        // start fresh and the status bar margin is added once per layout, not accumulated.
        rootView = inflater.inflate(R.layout.fragment_mine_index, null);
        initViews();
        return rootView;
    }

    /**
     * Becomes true only when a delayed update has run; until then each onVisible posts another 200
     * ms update, so two calls within that window post two.
     */
    private boolean postedInit = false;

    @Override
    public void onVisible(int index) {
        super.onVisible(index);
        //防止进入及进入后再次可见时，数据为空
        if (!postedInit) {
            // Runs updateBubbleAndCounts on the calling thread's looper after 200 ms, in addition
            // to the immediate call made in initViews.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    postedInit = true;
                    updateBubbleAndCounts();
                }
            }, 200);
        }
        // refreshUserInfo writes to bound views, so any exception it throws, such as from views
        // not yet bound, is logged instead of skipping the subscription step below.
        try {
            refreshUserInfo();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Only a logged-in user with doctorStatus 2 starts the profile request; other statuses
        // show just the cached User from refreshUserInfo.
        if (UserSession.getInstance().isLogin()
                && UserSession.getInstance().getUser().doctorStatus == 2) {
            subscribeProfileCounts();
        }
    }

    @Override
    public void onInvisible(int index) {
        // Both subscriptions are cancelled whenever the tab hides, so responses arriving later are
        // not delivered; onVisible starts a new request when needed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        super.onInvisible(index);
    }

    /**
     * 订阅获取个人信息的响应
     */
    private void subscribeProfileCounts() {
        // Cancelling a still-running request first means repeated onVisible calls leave only the
        // newest one subscribed.
        if (profileSubscription != null && !profileSubscription.isUnsubscribed()) {
            profileSubscription.unsubscribe();
        }
        // observeOn makes MineIndexUserInfoCallback receive the response on the main thread.
        profileSubscription = new MineIndexDoctorDetailRequest(this, getActivity()).asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MineIndexUserInfoCallback(this));
    }

    private void initViews() {
        // Binding has to come first: restoreScrollPosition and every later step read mScrollView
        // or other bound fields, which are null until then.
        bindButterKnife();
        //保留上次滑动的位置
        restoreScrollPosition();

        mScrollView.setVerticalScrollBarEnabled(false);

        //注册自定义广播
        LocalBroadcastUtils.register(bubbleReceiver, new String[]{"action_bubble"});
        // Fills the counts and bubble at once; onVisible schedules another pass 200 ms later.
        updateBubbleAndCounts();


        //如果为正式用户，则直接将上面的状态栏留空
        if (UserSession.getInstance().isLogin()) {
            // For a logged-in non-experience user on KitKat or later, image_photo_bg_white moves
            // down by the status bar height, matching onMainActivityReady hiding the status bar
            // background.
            if (!UserSession.getInstance().getUser().isExperience && Build.VERSION.SDK_INT >= Build.VERSION_CODES
                    .KITKAT) {
                ((RelativeLayout.LayoutParams) image_photo_bg_white.getLayoutParams()).topMargin += ScreenUtils
                        .getStatusBarHeight();
            }
        }
    }

    /**
     * Copies the cached UserSession user into the header; with no user nothing changes.
     */
    final void refreshUserInfo() {
        User user = UserSession.getInstance().getUser();
        if (user != null) {
            // doctorStatus 1 and 7 show ic_not_auth and the certificate reminder row, 2 shows
            // image_authing instead, 3 shows ic_auth; any other value leaves icon and reminder
            // visibility as they were while the text and avatar below still update.
            switch (user.doctorStatus) {
                case 1:
                case 7: {
                    image_authing.setVisibility(View.GONE);
                    image_authentication.setVisibility(View.VISIBLE);
                    image_authentication.setImageResource(R.drawable.ic_not_auth);
                    rl_certificate_remind.setVisibility(View.VISIBLE);
                }
                break;
                case 2: {
                    image_authentication.setVisibility(View.GONE);
                    image_authing.setVisibility(View.VISIBLE);
                    rl_certificate_remind.setVisibility(View.GONE);
                }
                break;
                case 3: {
                    image_authentication.setVisibility(View.VISIBLE);
                    image_authing.setVisibility(View.GONE);
                    image_authentication.setImageResource(R.drawable.ic_auth);
                    rl_certificate_remind.setVisibility(View.GONE);
                }
                default:
                    break;
            }
            text_name.setText(user.name);
            text_professional.setText(user.professionalTitleName);
            // Example: department Cardiology at City Hospital gives "  Cardiology | City
            // Hospital"; an empty department gives " | City Hospital".
            text_department_hospital.setText((StringUtils2.isEmpty(user.professinalDepartmentName) ? "" : "  " +
                    user.professinalDepartmentName) + " | " + user.hospitalName);
            ImageLoaderHelper.displayImageDefault(user.avatarUrl, image_photo, R.drawable.icon_photo_doctor_default);
        }
    }

    private void bindButterKnife() {
        ButterKnife.bind(this, rootView);
    }

    /**
     * 保留上次滑动的位置
     */
    int savedScrollY = 0;

    /**
     * savedScrollY lives on the fragment, so it survives onDestroyView into the next onCreateView;
     * 0 means nothing to restore and no listener is added. Scrolling waits for the first global
     * layout, when the new content has a height, and the listener removes itself first so it runs
     * once, using the pre-16 method name on older APIs.
     */
    private void restoreScrollPosition() {
        if (savedScrollY != 0) {
            mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < 16) {
                        mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    mScrollView.scrollTo(0, savedScrollY);
                }
            });
        }
    }

    /**
     * Saves the scroll offset while mScrollView is still bound, unregisters the receiver that
     * initViews registered for this layout so registrations stay paired across re-inflations, and
     * cancels the profile request.
     */
    @Override
    public void onDestroyView() {
        //记录滑动位置
        savedScrollY = mScrollView.getScrollY();
        //解除广播接收器
        LocalBroadcastUtils.unregister(bubbleReceiver);
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @OnClick({R.id.rl_data, R.id.btn_qrcode, R.id.rl_certificate_remind, R.id.rl_patient_appraise, R.id.rl_patient_praise,
            R.id.bar_patient_service, R.id.bar_my_page, R.id.bar_contact_service, R.id.bar_integral_market, R.id.bar_my_income, R.id.bar_set})
    public void onClick(View view) {
        switch (view.getId()) {
            //个人信息
            case R.id.rl_data: {
                DataReportManager.getInstance().reportAction("yk4000B1");
                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
            }
            break;
            //二维码
            case R.id.btn_qrcode: {
                DataReportManager.getInstance().reportAction("yk4000B14");
                startActivity(new Intent(getActivity(), MyQrCodeActivity.class));
            }
            break;
            //立即认证
            case R.id.rl_certificate_remind: {
                DataReportManager.getInstance().reportAction("yk4000B12");
                startActivity(new Intent(getActivity(), DoctorAuthenticateActivity.class));
            }
            break;
            //我的评价
            case R.id.rl_patient_appraise: {
                DataReportManager.getInstance().reportAction("yk4000B2");
                ActivityUtils.startActivity(getActivity(), PatientEvaluateActivity.class, null);
            }
            break;
            //健康好评（赞美）
            case R.id.rl_patient_praise: {
                DataReportManager.getInstance().reportAction("yk4000B3");
                ActivityUtils.startActivity(getActivity(), PraiseActivity.class, null);
            }
            break;
            //我的主页
            case R.id.bar_my_page:
                if (AppUtils.checkDoctorAuth(getActivity(), false)) {
                    // The doctor page needs the user's hkId, so without a login a toast is shown
                    // instead.
                    if (UserSession.getInstance().isLogin()) {
                        DataReportManager.getInstance().reportAction("yk4000B10");
                        ActivityUtils.startActivityWithExtra(getActivity(), DoctorPageActivity.class,
                                "EXTRA_DATA", UserSession.getInstance().getUser().hkId);
                    } else {
                        ToastUtils.show("抱歉，找不到用户信息");
                    }
                }
                break;
            //我的收入
            case R.id.bar_my_income:
                DataReportManager.getInstance().reportAction("yk4000B4");
                if (AppUtils.checkDoctorAuth(getActivity(), false)) {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }
                break;
            //患者服务
            case R.id.bar_patient_service:
                if (AppUtils.checkDoctorAuth(getActivity(), false)) {
                    DataReportManager.getInstance().reportAction("yk4000B11");
                    startActivity(new Intent(getActivity(), PatientServiceActivity.class));
                }
                break;
            //联系客服
            case R.id.bar_contact_service:
                // Without a login the tap does nothing; an experience user gets a dialog with the
                // service phone instead of the chat.
                if (UserSession.getInstance().isLogin()) {
                    if (AppUtils.checkNotExperienceOrToast(getActivity(), false)) {
                        DataReportManager.getInstance().reportAction("yk4000B9");
                        User user = UserSession.getInstance().getUser();
                        // The conversation is built for the user's hkId and sys_101; when it
                        // carries no contact card, a fallback Vcard with id 101 is attached so
                        // DoctorAssistantActivity receives one.
                        Conversation conversation = new Conversation(user.hkId, "sys_101", "", "", 0L);
                        if (conversation.getOppositeVcard() == null) {
                            //设置联系人，防空
                            conversation.setOppositeVcard(new Vcard
                                    (user.hkId
                                            , "101"
                                            , 101
                                            , "101"
                                            , "医生小助手"
                                            , ""
                                            , 0
                                            , 0));
                        }
                        Intent intent = new Intent(getActivity(), DoctorAssistantActivity.class);
                        intent.putExtra("EXTRA_IS_FROM_MINE_PAGE", true);
                        intent.putExtra("EXTRA_DATA", conversation);
                        startActivity(intent);
                    } else {
                        DialogHelper.showConfirmDialog(getActivity(), 0, "联系客服", "您正处于体验模式中，如有疑问请拨打客服电话\n" + getResources().getString(R
                                .string.service_phone), null);
                    }
                }
                break;
            //积分商城
            case R.id.bar_integral_market:
                // The mall URL is looked up in order: HomeInfoManager.pointMallUrl, then the
                // INGETRAL_MARKET_URL preference, then a home info refresh with a loading
                // indicator whose outcome goes to MineIndexLoginCallback. The action is reported
                // in every case.
                String pointMallUrl = HomeInfoManager.pointMallUrl;
                DataReportManager.getInstance().reportAction("yk4000B13");
                if (!StringUtils2.isEmpty(pointMallUrl)) {
                    openScoreMall(pointMallUrl);
                } else {
                    String cachedUrl = PreferencesUtils.getString("INGETRAL_MARKET_URL", "");
                    if (!StringUtils2.isEmpty(cachedUrl)) {
                        openScoreMall(cachedUrl);
                    } else {
                        // The refresh needs an activity for the loading indicator, so a detached
                        // fragment does nothing.
                        if (getActivity() != null) {
                            HttpUtils.showLoading(getActivity());
                            //刷新首页
                            HomeInfoManager.refresh(null, new MineIndexLoginCallback(this));
                        }
                    }
                }
                break;
            //设置
            case R.id.bar_set:
                //当气泡显示时，点击之后就不再显示气泡
                if (optionBar_set != null) {
                    // Dismissal is stored under a key joining the app's version code and the new
                    // version code, e.g. 25 and "26" give Setting_No_Bubble_2526, so the bubble
                    // stays hidden for that pair and may return once either changes;
                    // bubbleDismissed also stops updateBubbleAndCounts re-showing it for this
                    // fragment.
                    if (optionBar_set.getBubbleVisiable() && HomeInfoManager.hasNewVersion && !StringUtils2
                            .isEmpty(HomeInfoManager.versionCode)) {
                        PreferencesUtils.putBoolean("Setting_No_Bubble_" + com.hk515.util.AppUtils
                                .getVersionCode() + HomeInfoManager.versionCode, true);
                        bubbleDismissed = true;
                        optionBar_set.setBubbleVisiable(false);
                    }
                }

                // Settings opens whether or not the bubble was showing.
                DataReportManager.getInstance().reportAction("yk4000B7");
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 打开积分商城界面
     *
     * @param pointMallUrl 积分商城地址
     */
    void openScoreMall(String pointMallUrl) {
        // Opens ScoreShopActivity only with an attached activity, a non-empty URL and a login;
        // otherwise the toast code tells which check failed, tested in that order: 13321 no
        // activity, 13322 empty URL, 13323 not logged in.
        if (getActivity() != null && !StringUtils2.isEmpty(pointMallUrl) && UserSession.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), ScoreShopActivity.class);
            intent.putExtra("EXTRA_TITLE", "积分商城");
            intent.putExtra("EXTRA_DATA", pointMallUrl);
            startActivity(intent);
        } else {
            if (getActivity() == null) {
                ToastUtils.show("参数错误，13321");
            } else if (StringUtils2.isEmpty(pointMallUrl)) {
                ToastUtils.show("参数错误，13322");
            } else if (!UserSession.getInstance().isLogin()) {
                ToastUtils.show("参数错误，13323");
            } else {
                ToastUtils.show("参数错误，13324");
            }
        }
    }

    /**
     * Set true by a tap on the bubble or by a stored dismissal and never reset within this
     * fragment instance.
     */
    private boolean bubbleDismissed = false;

    /**
     * 根据全局变量来修改界面中设置的气泡图标
     * 当当前界面不可见，或者点击之后，则显示的就应该去掉
     */
    final void updateBubbleAndCounts() {
        // optionBar_set is null before binding and after unbind, so the bubble step is skipped
        // then.
        if (optionBar_set != null) {
            // The bubble is turned on only when it is off, a new version with a non-empty code is
            // known and it was not dismissed; a stored preference for this version pair marks it
            // dismissed instead of showing it.
            if (!optionBar_set.getBubbleVisiable() && HomeInfoManager.hasNewVersion && !StringUtils2
                    .isEmpty(HomeInfoManager.versionCode) && !bubbleDismissed) {
                if (PreferencesUtils.getBoolean("Setting_No_Bubble_" + com.hk515.util.AppUtils
                        .getVersionCode() + HomeInfoManager.versionCode, false)) {
                    bubbleDismissed = true;
                } else {
                    optionBar_set.setBubbleVisiable(true);
                }
            }
        }
        try {
            // Appending "" turns each count into text, e.g. 12 becomes "12"; any exception, such
            // as from unbound text views, is ignored and the bubble work above still stands.
            text_patient_appraise_count.setText(HomeInfoManager.appraiseCount + "");
            text_patient_praise_count.setText(HomeInfoManager.praiseCount + "");
        } catch (Exception e) {
            //不用理会
        }
    }

    /**
     * Created with the fragment, so it exists before initViews registers it for action_bubble and
     * is the same object onDestroyView unregisters.
     */
    private BroadcastReceiver bubbleReceiver = new MineIndexBubbleReceiver(this);

}
