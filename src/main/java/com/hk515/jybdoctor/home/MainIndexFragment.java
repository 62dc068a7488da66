/*
 * Runs the home tab, which shows a list with a fixed banner header and a shortcut header above
 * conversation rows that are loaded off the main thread. A load starts when the view is created
 * and again each time the tab becomes visible. onCreate registers a broadcast receiver object for
 * three local actions, and onDestroy unregisters it. Row taps open a screen chosen by the
 * conversation's consult flag or by its opposite vcard role, and long presses offer pinning or
 * deletion. While isInitialLoadDone is false, becoming visible starts a one-time chain on io
 * threads that ends on the main thread after a one second delay.
 */
package com.hk515.jybdoctor.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hk515.framework.data.cache.CacheManager;
import com.hk515.framework.view.advertview.AdvertView;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.TopBarUtils;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.Advertisement;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.TopMenu;
import com.hk515.jybdoctor.fragments.BaseIndexFragment;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.my_patient.MyPatientActivity;
import com.hk515.jybdoctor.home.my_patient.PatientValidateActivity;
import com.hk515.jybdoctor.home.my_patient.consult.PatientConsultActivity;
import com.hk515.jybdoctor.home.patient_chat.PatientChatActivity;
import com.hk515.jybdoctor.home.tools.DoctorToolActivity;
import com.hk515.jybdoctor.mine.personal_data.MyQrCodeActivity;
import com.hk515.jybdoctor.views.AdvertViewBuilder;
import com.hk515.util.DisplayUtils;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the click, item-click, item-long-click and refresh listener for its own views, which
 * initViews and findViews wire to it.
 */
public class MainIndexFragment extends BaseIndexFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        SwipyRefreshLayout.OnRefreshListener {

    //消息列表的adapter
    BaseListMessageAdapter messageAdapter;
    /**
     * Created only in showAdvert and null until then, which is why onDestroy and onDestroyView
     * check it before use.
     */
    AdvertView advertView;
    /**
     * 私信列表
     */
    ListView listView;
    protected SwipyRefreshLayout refreshLayout;
    /**
     * Shortcut header inflated in findViews and added to the list after the banner, so it is the
     * second header above the rows.
     */
    private View headerView;
    //header里面的相应控件
    private View scheduleBubbleView;//日程的气泡
    private View patientBubbleView;//患者的气泡
    View noNewMessageView;
    View lateChatView;
    private TopBarUtils.TopbarView topbarView;
    private final int validateRequestCode = 401;
    private final int chatRequestCode = 701;
    private final int consultRequestCode = 702;
    /**
     * Preference key read in onItemLongClick to choose between the set-top and cancel-top dialog
     * text. It defaults to false when no value is stored.
     */
    private final String patientConsultTopKey = "sharedPreKey_IsPatientConsultTop";
    private final String patientConsultShownKey = "sharedPreKey_IsPatientConsultShowed";
    boolean isAdvertShown = false;
    /**
     * While false, each onVisible that has no pending bind-phone dialog starts loadUnreadMessages
     * again.
     */
    boolean isInitialLoadDone = false;
    /**
     * Checked in onVisible. It is cleared before the dialog opens, so the dialog shows once for
     * each time the flag is set.
     */
    boolean needBindPhoneDialog = false;

    /**
     * 广告
     */
    ArrayList<Advertisement> advertisements = new ArrayList<>();
    /**
     * 模块
     */
    private ArrayList<TopMenu> topMenus = new ArrayList<>();
    private boolean isTopbarReady = false;
    /**
     * Gates the cache write in onDestroy, so advertisements are saved only when this is true.
     */
    boolean isAdvertChanged = false;
    /**
     * Adds the scan and card menu entries only while the list is empty, so repeated calls do not
     * duplicate them. It then sets a 10dp right margin on the third right button before the scan
     * icon is set. The cast requires that button's parent to be a LinearLayout.
     */
    @Override
    protected void onMainActivityReady(MainActivity mainActivity) {
        // 初始化顶部菜单
        if (topMenus != null && topMenus.size() < 1) {
            topMenus.add(new TopMenu(R.drawable.ic_scan_qr, "扫一扫"));
            topMenus.add(new TopMenu(R.drawable.ic_my_card, "我的名片"));
        }
        // 设置add按钮所在的view
        if (mainActivity.topBar != null && mainActivity.topBar.holder != null && mainActivity.topBar.holder.top_right3 != null) {
            ImageButton addButton = mainActivity.topBar.holder.top_right3;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
            layoutParams.rightMargin = DisplayUtils.dp2px(10.0F);
            addButton.setLayoutParams(layoutParams);
        }

        // 初始化标题栏
        topbarView = mainActivity.topBar
                .setTitle("首页")
                .setRight3Icon(R.drawable.main_scan, new QrScanClickListener(this));
        // On API 19 and above, the bar, its divider and the status bar background are made
        // visible. Below that level they are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topbarView.setBarVisible(true).setDividerVisible(true);
            mainActivity.state_bar_background.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getTabPosition() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageName("yk1001");

        // The handler object is passed to the base class here. The receiver registered below stays
        // active from onCreate to onDestroy, so it outlives any single view created in
        // onCreateView.
        setHandler(messageHandler);

        // 动态注册 接收新消息通知
        LocalBroadcastUtils.register(messageReceiver,
                new String[]{"action_bubble", "ACTION_IM_MSG_ARRIVED", "ACTION_IM_MSG_SENDED"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isAdvertChanged){
            // 广告有变化时才保存广告数据
            CacheManager.getInstance(MApplication.getContext()).save(AppUtils.getPageName(this, "", false), advertisements, 0);
        }
        LocalBroadcastUtils.unregister(messageReceiver);
        if (advertView != null) {
            advertView.refreshImages();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root element's layout_ attributes are not resolved
        // against the container. Views are found and wired before the first conversation load
        // starts.
        this.rootView = inflater.inflate(R.layout.fragment_main_index, null);
        initViews();
        loadConversations();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the auto-scroll that showAdvert started, before the view is torn down.
        if (advertView != null) {
            advertView.stopAutoScroll();
        }
        super.onDestroyView();
    }

    /**
     * Reuses the advert pager item layout as a placeholder banner showing a local drawable,
     * center-cropped. It is added as a non-selectable header before the shortcut header, so it is
     * the first row and taps on it never reach onItemClick.
     */
    private void initHeaderView() {
        // 构造header
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.advertview_pager_item, null);
        ImageView image = (ImageView) headView.findViewById(R.id.image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.doctor_temp_banner);
        listView.addHeaderView(headView, null, false);
    }

    /**
     * Order matters here: findViews creates listView and headerView, and both headers are added
     * before setAdapter, which ListView requires on older platforms.
     */
    private void initViews() {

        findViews();

        //初始化顶部banner
        initHeaderView();

        //给快捷方式注册监听事件
        ViewUtils.setOnClickListeners(headerView, this, new int[]{R.id.rl_fun_my_patient, R.id.rl_fun_my_schedule, R.id.rl_fun_doctor_tools
                , R.id.btn_show_my_card});

        //为刷新控件添加监听
        refreshLayout.setOnRefreshListener(this);
        // The listener and top direction are set up, but the layout is then disabled, so no pull
        // gesture fires onRefresh until something enables it again.
        refreshLayout.init();
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        refreshLayout.setEnabled(false);

        // Added as not selectable. With two headers, the first conversation sits at list position
        // 2, and parent.getAdapter() in the item callbacks returns the header-wrapping adapter, so
        // positions resolve to the right items.
        listView.addHeaderView(headerView, null, false);

        //设置列表适配器
        listView.setAdapter(messageAdapter);

        //调试模式下为医生工具入口添加长按监听
        if (LogUtils.isEnabled())
            headerView.findViewById(R.id.rl_fun_doctor_tools).setOnLongClickListener(new DbLookLongClickListener(this));

    }

    /**
     * 初始化view
     */
    private void findViews() {
        listView = ((ListView) rootView.findViewById(R.id.list));
        refreshLayout = ((SwipyRefreshLayout) rootView.findViewById(R.id.refreshLayout));

        // Inflated with a null parent and not yet attached to anything. The bubble and message
        // views are looked up from it before initViews adds it to the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_mian_index_fragment_list, null);
        scheduleBubbleView = headerView.findViewById(R.id.bubble_schedule);//日程的气泡
        patientBubbleView = headerView.findViewById(R.id.bubble_patient);//患者的气泡
        noNewMessageView = headerView.findViewById(R.id.rl_no_new_message);
        lateChatView = headerView.findViewById(R.id.text_late_chat);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * 加载消息列表
     */
    final void loadConversations() {
        // No load starts while the fragment has no activity. The constant 1 only triggers the
        // chain: observeOn(io) makes ConversationLoader run on an io thread, and its result
        // reaches ConversationsAction on the main thread. Any error goes to ErrorAction instead.
        if (getActivity() != null) {
            Observable.just(Integer.valueOf(1))
                    .observeOn(Schedulers.io())
                    .map(new ConversationLoader(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConversationsAction(this),
                            new ErrorAction(this));
        }
    }

    /**
     * 更新气泡
     */
    final void updateBubbles() {
        // Reads the static counts on HomeInfoManager. A count above 0 shows the bubble, and 0 or a
        // negative count hides it with GONE. The null checks allow a call before findViews has
        // run.
        if (scheduleBubbleView != null)
            scheduleBubbleView.setVisibility(HomeInfoManager.scheduleCount > 0 ? View.VISIBLE : View.GONE);
        if (patientBubbleView != null)
            patientBubbleView.setVisibility(HomeInfoManager.patientCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVisible(int position) {
        // Every visibility reloads conversations and bubbles. The bind-phone dialog takes
        // precedence, so on a visit where it shows, loadUnreadMessages is not started even if the
        // initial load is not done.
        super.onVisible(position);
        // 可见是刷新界面
        loadConversations();
        updateBubbles();
        if (needBindPhoneDialog) {
            // 引导用户绑定手机号
            needBindPhoneDialog = false;
            showBindPhoneDialog();
        } else if (!isInitialLoadDone) {
            loadUnreadMessages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 显示广告消息
     */
    final void showAdvert() {
        // Builds the banner with a height of 42 from the image URLs, in the same order as
        // advertisements, and starts auto-scroll.
        AdvertClickListener advertImageListener = new AdvertClickListener(this);

        advertView = new AdvertViewBuilder(getActivity()).setHeight(42).setOnAdvertClickListener(advertImageListener).build(getAdvertImageUrls(advertisements));
        advertView.startAutoScroll();
    }

    /**
     * Copies each AdvertImg in list order. An empty list gives an empty list, and a null element
     * throws NullPointerException.
     */
    final ArrayList<String> getAdvertImageUrls(ArrayList<Advertisement> advertisements) {
        ArrayList<String> urls = new ArrayList<>();
        for (Advertisement ad : advertisements) {
            urls.add(ad.AdvertImg);
        }
        return urls;
    }

    // 顶部下拉刷新时调用，目前无操作
    private void reloadData() {
    }

    /**
     * 按钮点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Three shortcuts report a data action and then start their activity. The card button
        // starts MyQrCodeActivity without reporting, and unknown ids are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.rl_fun_my_patient:
                //我的患者
                DataReportManager.getInstance().reportAction("yk1000B5");
                Intent intent2 = new Intent(getActivity(), MyPatientActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_fun_my_schedule:
                //我的日程
                DataReportManager.getInstance().reportAction("yk1000B6");
                Intent i = new Intent(getActivity(), MyscheduleActivity.class);
                startActivity(i);
                break;
            case R.id.rl_fun_doctor_tools:
                //医生工具
                DataReportManager.getInstance().reportAction("yk1000B7");
                Intent intent = new Intent(getActivity(), DoctorToolActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_show_my_card:
                //我的医生名片
                startActivity(new Intent(getActivity(), MyQrCodeActivity.class));
                break;
        }
    }

    /**
     * 私信列表item的点击监听
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every selectable row is a Conversation, which holds because the headers
        // were added as not selectable. The current-chat id is cleared before any branching, so
        // this happens for consult rows and unmatched roles too.
        Conversation conversation = (Conversation) parent.getAdapter().getItem(position);

        // 点击后，清除正在对话的id
        ChatSender.clearCurrentChatIfMatch(conversation.ownerHkId, conversation.oppositeDbId);

        // 患者问诊
        if (conversation.isPatientConsult) {
            startActivity(new Intent(getActivity(), PatientConsultActivity.class));
            return;
        }

        // A conversation with no vcard, or with a role not listed below, does nothing beyond the
        // clearing above.
        if (conversation.getOppositeVcard() != null) {
            // 私聊和系统消息都有vcard
            switch (conversation.getOppositeVcard().role) {
                case 105:
                    //推荐列表
                    Intent intent3 = new Intent(getActivity(), YikeRecommendListActivity.class);
                    intent3.putExtra("EXTRA_DATA", conversation);
                    startActivity(intent3);
                    break;
                case 2:
                    //病友
                    Intent i = new Intent(getActivity(), PatientChatActivity.class);
                    i.putExtra("EXTRA_DATA", conversation);
                    startActivity(i);
                    break;
                case 103:
                    //日程提醒
                    startActivity(new Intent(getActivity(), ScheduleRemindActivity.class));
                    break;
                // The unread count is cleared and the bubble refreshed only when the count is
                // above 0, so an already-read entry opens the screen with no database write.
                case 102:
                    //患者请求
                    if (conversation.unreadCount > 0) {
                        // 打开后就清空未读数
                        ConversationDao.clearUnreadCount(conversation.ownerHkId, "sys_102");
                        // 更新气泡
                        HomeInfoManager.refreshBubble();
                    }
                    startActivity(new Intent(getActivity(), PatientValidateActivity.class));
                    break;
                case 101:
                    // 打开医助页面
                    DataReportManager.getInstance().reportAction("yk1000B8");
                    Intent intent = new Intent(getActivity(), DoctorAssistantActivity.class);
                    intent.putExtra("EXTRA_DATA", conversation);
                    startActivity(intent);
                    break;
                default:

            }
        }
    }

    /**
     * 私信列表item的长按监听
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true whenever a dialog is shown, which consumes the press so no click follows. A
        // null item or an experience account returns false. The pin state is read when the press
        // happens and passed to the listener, so the dialog reflects the stored value at that
        // moment.
        boolean handled = false;
        final Conversation item = (Conversation) parent.getAdapter().getItem(position);
        // 体验账号暂不支持任何操作
        if (item != null && !UserSession.getInstance().getUser().isExperience) {
            handled = true;
            if (item.isPatientConsult) {
                boolean isTop = PreferencesUtils.getDefaultBoolean(patientConsultTopKey, false);
                DialogHelper.showConfirmDialog(getActivity(), 0,
                        ResourceUtils.getString(isTop ? R.string.cancel_set_top : R.string.set_top), new ConsultTopToggleListener(this, isTop));
            } else {
                DialogHelper.showConfirmDialog(getActivity(), 0, "确定删除此消息吗?",
                        new ConversationDeleteCallback(this, item));
            }
        }
        return handled;
    }

    /**
     * Field initializers run when the fragment is constructed, so this handler exists before
     * onCreate passes it to setHandler.
     */
    private Handler messageHandler = new MainHandler(this);

    private BroadcastReceiver messageReceiver = new MainIndexReceiver(this);

    /**
     * 当前布局的刷新和加载的监听
     *
     * @param direction
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull calls reloadData. A bottom pull only ends the spinner right away.
        switch (direction) {
            case TOP:
                reloadData();
                break;
            case BOTTOM:
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    private void loadUnreadMessages() {
        // The source is subscribed on io, and flatMap and map stay on io threads. delay uses
        // RxJava's computation scheduler by default, so the observeOn(mainThread) after it is what
        // puts DataReadyAction on the UI thread, about one second later.
        Observable.create(new PhoneRemindOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .flatMap(new DoctorDetailLoader(this))
                .observeOn(Schedulers.io()).map(new PhoneFillChecker(this))
                .delay(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataReadyAction(this),
                        new MainIndexErrorAction(this));
    }

    /**
     * Two-button dialog with "later" on the left and "bind now" on the right. Both buttons are
     * handled by RebindDialogListener.
     */
    final void showBindPhoneDialog() {
        DialogHelper.showTwoButtonDialogFull(getActivity(), 0, "温馨提示", "为了您的账号安全，请绑定手机号码", "下次再说", "立即绑定",
                new RebindDialogListener(this));
    }


}
