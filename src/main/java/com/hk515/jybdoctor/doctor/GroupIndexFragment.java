/*
 * Doctor-circle tab of the main screen: a list of recent conversations under a header with three
 * function buttons, a contacts bubble and an empty-state view. loadConversations reloads the list
 * when the view is created, when the tab becomes visible, when GroupIndexReceiver sees an IM
 * broadcast, and after a delete. ConversationLoader runs on an io thread and
 * ConversationsLoadSubscriber applies the result on the main thread. The package-private view
 * fields and the adapter are shared with those helper classes. Top-bar menu entries lead to adding
 * a doctor or, for certified users, creating a group.
 */
package com.hk515.jybdoctor.doctor;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.TopBarUtils;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.doctor.friends.AddDoctorFriendActivity;
import com.hk515.jybdoctor.doctor.friends.DoctorChatActivity;
import com.hk515.jybdoctor.doctor.friends.DoctorFriendsActivity;
import com.hk515.jybdoctor.doctor.friends.DoctorValidateListActivity;
import com.hk515.jybdoctor.doctor.friends.HotRecommendActivity;
import com.hk515.jybdoctor.doctor.group.CreateDoctorChatGroupActivity;
import com.hk515.jybdoctor.doctor.group.DoctorGroupChatActivity;
import com.hk515.jybdoctor.doctor.studio.StudioChatActivity;
import com.hk515.jybdoctor.doctor.studio.StudioListActivity;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.TopMenu;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.fragments.BaseIndexFragment;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.BaseListMessageAdapter;
import com.hk515.util.ActivityUtils;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 医生圈首页
 *
 */
public class GroupIndexFragment extends BaseIndexFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TopBarUtils.MenuItemListener {
    /**
     * 消息列表
     */
    ListView listView;
    /**
     * 最近聊天标签，与"暂无最新消息"互斥显示
     */
    View lateChatText;
    /**
     * 暂无最新消息
     */
    View noNewMessageView;
    /**
     * 消息列表适配器
     */
    BaseListMessageAdapter adapter;
    /**
     * 医生通讯录提醒气泡
     */
    private View bubbleView;

    private ArrayList<TopMenu> topMenus = new ArrayList<>();

    /**
     * Kept as a field so the same instance registered in onCreate is the one unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new GroupIndexReceiver(this);

    @Override
    protected void onMainActivityReady(MainActivity mainActivity) {
        // Only an empty list is filled, so repeated onMainActivityReady calls do not append the
        // two entries again. Add-doctor comes first and create-group second, the same order as
        // cases 0 and 1 in onMenuItemSelected.
        if (topMenus != null && topMenus.size() < 1) {
            topMenus.add(new TopMenu(R.drawable.ic_top_menu_group_add_doctor, "添加医生"));
            topMenus.add(new TopMenu(R.drawable.ic_top_menu_group_start_group_chat, "创建群组"));
        }
        mainActivity.topBar
                .setTitle("医生圈")
                .setActionListener(new GroupTopBarListener(this))
                .setMenu(R.drawable.selector_top_menu_group, topMenus, this, 0);
        // Translucent status bars exist from API 19. Only there is the top bar made translucent
        // and fitted, and the activity's status-bar background view shown.
        if (Build.VERSION.SDK_INT >= 19) {
            mainActivity.topBar.setTranslucentStatus(true).setFitStatusBar(true);
            mainActivity.state_bar_background.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getTabPosition() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page name shares the yk2000 prefix used by every action code reported from this
        // screen and its top-bar listener.
        setPageName("yk2000");
        // Registration spans onCreate to onDestroy, which outlives the view, so GroupIndexReceiver
        // can fire while no view exists and checks rootView first.
        LocalBroadcastUtils.register(receiver, new String[]{"action_bubble", "ACTION_IM_MSG_ARRIVED", "ACTION_IM_MSG_SENDED"});
    }

    @Override
    public void onDestroy() {
        LocalBroadcastUtils.unregister(receiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_group_index, null);
        initHeader();
        // initHeader must run first: the load result writes to listView, noNewMessageView and
        // lateChatText, which initViews and initHeader assign.
        loadConversations();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化顶部及相应事件
     */
    private void initHeader() {
        initViews();
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_group_index_fragment_list, null);
        bubbleView = header.findViewById(R.id.bubble_contact);
        noNewMessageView = header.findViewById(R.id.rl_no_new_message);
        lateChatText = header.findViewById(R.id.text_late_chat);
        // The three function buttons are bound to onClick on the header view, which is separate
        // from rootView.
        ViewUtils.setOnClickListeners(header, this,
                R.id.btn_fun_contact,
                R.id.btn_fun_studio,
                R.id.btn_fun_hot_recommend);
        // The header is added before setAdapter, as ListView requires before API 19. It is not
        // selectable, so tapping it does not reach onItemClick.
        listView.addHeaderView(header, null, false);
        // On the first view creation adapter is still null. When the view is recreated, this
        // reattaches the existing adapter and its previous rows until the new load arrives.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Shows the bubble state straight away, since the bubble broadcast may have fired before
        // this view existed.
        updateBubble();
    }

    /**
     * 加载群组聊天列表
     *
     */
    final void loadConversations() {
        // Without an attached activity the result could not build an adapter or start screens, so
        // no load starts.
        if (getActivity() == null) {
            return;
        }
        // Role 2 is the value ConversationLoader queries. The database read happens on the io
        // scheduler and delivery on the main thread. Each call makes a new subscription that is
        // never cancelled, so overlapping loads each replace the list as they finish.
        Observable.just(2).subscribeOn(Schedulers.io())
                .map(new ConversationLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConversationsLoadSubscriber(this), new LoadErrorSubscriber(this));
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.list);
        // Binds the same three button ids, looked up from rootView, to onClick.
        ViewUtils.setOnClickListeners(rootView, this,
                R.id.btn_fun_contact,
                R.id.btn_fun_studio,
                R.id.btn_fun_hot_recommend);
    }

    @Override
    public void onVisible(int position) {
        super.onVisible(position);
        // Reloads every time the tab becomes visible, so changes made in other screens appear
        // without a broadcast.
        loadConversations();
    }

    /**
     * 更新未读气泡
     */
    final void updateBubble() {
        if (bubbleView != null) {
            // The bubble is visible while HomeInfoManager.doctorCount is positive: for example, 2
            // shows it and 0 hides it. bubbleView stays null until initHeader runs.
            bubbleView.setVisibility(HomeInfoManager.doctorCount > 0 ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Each button reports its yk2000 action code before opening its screen; unknown ids do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_fun_contact:
                DataReportManager.getInstance().reportAction("yk2000B4");
                startActivity(new Intent(getActivity(), DoctorFriendsActivity.class));
                break;
            case R.id.btn_fun_studio:
                DataReportManager.getInstance().reportAction("yk2000B8");
                startActivity(new Intent(getActivity(), StudioListActivity.class));
                break;
            case R.id.btn_fun_hot_recommend:
                DataReportManager.getInstance().reportAction("yk2000B9");
                startActivity(new Intent(getActivity(), HotRecommendActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter wraps the header, so position counts the header row and getItem
        // maps it back to the conversation.
        Conversation conversation = (Conversation) parent.getAdapter().getItem(position);

        // Called with the tapped conversation's ids before any branch, including role 104 and
        // roles that open nothing.
        ChatSender.clearCurrentChatIfMatch(conversation.ownerHkId, conversation.oppositeDbId);

        // Role 1 opens DoctorChatActivity, 6 opens StudioChatActivity, and 4 or 5 open
        // DoctorGroupChatActivity, each with the conversation as EXTRA_DATA. Role 104 opens
        // DoctorValidateListActivity without it, and other roles are ignored.
        switch (conversation.getOppositeVcard().role) {
            case 1:
                ActivityUtils.startActivity(getActivity(), DoctorChatActivity.class, "EXTRA_DATA", conversation);
                break;
            case 6:
                ActivityUtils.startActivity(getActivity(), StudioChatActivity.class, "EXTRA_DATA", conversation);
                break;
            case 4:
            case 5:
                ActivityUtils.startActivity(getActivity(), DoctorGroupChatActivity.class, "EXTRA_DATA", conversation);
                break;
            case 104:
                startActivity(new Intent(getActivity(), DoctorValidateListActivity.class));
                break;
        }
    }

    /**
     * 长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Conversation conversation = (Conversation) parent.getAdapter().getItem(position);
        // Experience users and rows without a conversation return false, so the long press is not
        // consumed and a normal item click can follow.
        if (conversation != null && !UserSession.getInstance().getUser().isExperience) {
            // The delete itself happens only if the user confirms, in
            // ConversationDeleteCallback.onConfirm.
            DialogHelper.showConfirmDialog(getActivity(), 0, "确定删除此消息吗？", new ConversationDeleteCallback(this, conversation));
            return true;
        }
        return false;
    }

    @Override
    public void onMenuItemSelected(int id) {
        switch (id) {
            // Case 0 opens the add-doctor screen only while an activity is attached.
            case 0:
                DataReportManager.getInstance().reportAction("yk2000B2");
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), AddDoctorFriendActivity.class));
                }
                break;
            case 1:
                DataReportManager.getInstance().reportAction("yk2000B3");
                // Nothing happens for a logged-out user, apart from the action report above.
                if (UserSession.getInstance().isLogin()) {
                    User user = UserSession.getInstance().getUser();
                    // Status 3 may create a group. Status 2 only shows the under-review toast. Any
                    // other status offers the certification dialog handled by
                    // AuthenticateCallback.
                    if (user.doctorStatus == 3) {
                        startActivity(new Intent(getActivity(), CreateDoctorChatGroupActivity.class));
                    } else {
                        if (user.doctorStatus == 2) {
                            ToastUtils.show("正在为您审核哦，认证完成后再来试试吧");
                        } else {
                            DialogHelper.showConfirmDialog(getActivity(), 0, "认证通过后才可以创建群组哦", new AuthenticateCallback(this));
                        }
                    }
                }
                break;
        }
    }
}
