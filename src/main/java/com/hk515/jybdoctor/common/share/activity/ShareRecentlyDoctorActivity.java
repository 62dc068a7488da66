/*
 * Lists recent conversations from the local store as the first share screen, with a search header
 * and a header that opens the full friend list. onCreate reads the share info, builds the headers
 * and search helper, then loads conversations. If there are none, or none remain after filtering,
 * it opens ShareDoctorOrChatRoomActivity and closes. The full list is opened for a result, and
 * this screen closes when that result reports a sent message. Tapping a conversation asks for
 * confirmation. The static shareToConversation runs the send as an Rx chain and hands the outcome
 * to ShareSendSubscriber.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.datareport.ReportHelper;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.BaseSearchList;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享给最近联系人
 */
public class ShareRecentlyDoctorActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Matched in onActivityResult to recognise the result from the full friend list.
     */
    final private int requestCode = 701;
    private ListView listView;
    private View headerSearch;
    private View shareHeader;
    protected EditText searchInput;
    private View clearIcon;
    private TextView rightTitle;
    ShareInfo shareInfo = null;
    private BaseSearchList listHelper;
    /**
     * The same list instance is handed to the search helper and to MyAdapter.
     */
    protected List<Conversation> conversations = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setHandler(shareRecentlyHandler);
        // finish does not stop onCreate, so the later steps still run with shareInfo possibly
        // null; the type-8 filter in loadConversations checks for null.
        readShareInfo();
        initUi();
        loadConversations();
    }

    public void readShareInfo() {
        Serializable s = getIntent().getSerializableExtra("EXTRA_SHARE_INFO");
        if (s != null) {
            shareInfo = (ShareInfo) s;
        } else {
            ToastUtils.show("请传入待分享内容");
            finish();
        }
    }

    private void initUi() {
        initHeaderViews();
        initListHelper();
        listView.setOnTouchListener(new RecentlyTouchClearFocusListener(this));
    }

    private void initListHelper() {
        List searchConditions = new ArrayList<>();
        searchConditions.add(new RecentlyNameExtractor(this));
        searchConditions.add(new RecentlySpellNameExtractor(this));

        listHelper = new ShareRecentlySearchHelper(
                this, this, searchInput, clearIcon, listView, conversations, null, searchConditions);
    }

    private void initHeaderViews() {
        topBar.setTitle("分享到");
        rightTitle = (TextView) findViewById(R.id.top_right);
        headerSearch = LayoutInflater.from(this).inflate(R.layout.header_search_doctor_friends, null);
        searchInput = (EditText) headerSearch.findViewById(R.id.edit_input);
        clearIcon = headerSearch.findViewById(R.id.icon_delete);
        listView = (ListView) findViewById(R.id.list);
        shareHeader = LayoutInflater.from(this).inflate(R.layout.header_share_doctor, null);
        listView.setOnItemClickListener(this);
        // Pull-to-refresh is turned off here; the layout is reached only by id.
        findViewById(R.id.refreshLayout).setEnabled(false);
        // The search header comes first, then the share header; both are added before
        // loadConversations sets the adapter.
        listView.addHeaderView(headerSearch);
        listView.addHeaderView(shareHeader);

        ViewUtils.setClickListeners(this, shareHeader, clearIcon, rightTitle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_new_doctor_friends: {
                Intent intent = new Intent(this, ShareDoctorOrChatRoomActivity.class);
                intent.putExtra("EXTRA_SHARE_INFO", shareInfo);
                // Started for a result so this screen can close once a share is sent from there.
                startActivityForResult(intent, requestCode);
            }
            break;
            case R.id.icon_delete: {
                searchInput.setText("");
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // Closes only when the extra is true; backing out of the full list leaves this screen
            // open.
            if (data != null && data.getBooleanExtra("RESULT_SEND_MEESGE", false)) {
                finish();
            }
        }
    }

    /**
     * Reloads conversations in place from ConversationDao for the current user's hkId. For share
     * type 8 it drops conversations with the shared item's own id. It falls back to the full list
     * whenever nothing remains. Before building the adapter it fills in each conversation's spell
     * name and group count.
     */
    protected void loadConversations() {
        User user = UserSession.getInstance().getUser();

        if (conversations != null) {
            conversations.clear();
            conversations.addAll(ConversationDao.listConversations(user.hkId));
        }

        if (conversations == null || conversations.size() == 0) {
            openShareDoctorList();
            finish();
        } else {
            if (shareInfo != null && shareInfo.getLoaclShareType() == 8) {
                for (int i = 0; i < conversations.size(); i++) {
                    if (shareInfo.getId().equals(conversations.get(i).getOppositeVcard().hkId)) {
                        // Decrementing i re-checks the element that shifted into slot i, so
                        // adjacent matches are all removed. For example, [X, X, Y] becomes [Y].
                        conversations.remove(i--);
                    }
                }
            }
            if (conversations.size() == 0) {
                openShareDoctorList();
                finish();
            } else {
                for (int i = 0; i < conversations.size(); i++) {
                    Conversation conversation = conversations.get(i);
                    // The opposite party's name is stored as uppercase pinyin in spellName.
                    conversation.spellName = AppUtils.toPinyin(conversation.getOppositeVcard().name).toUpperCase();
                    // For chat type 2, remark holds the team member count as text, which the
                    // adapter shows as "(n)人". If the team lookup returns null, remark is left
                    // unchanged.
                    if (ChatSender.toChatType(conversation.getOppositeVcard().role) == 2) {
                        Team team = NimManager.getInstance().queryTeam(conversation.getOppositeVcard().chatId);
                        if (team != null)
                            conversation.remark = "" + team.getMemberCount();
                    }
                }

                adapter = new MyAdapter(conversations);
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * Opens the full list without requesting a result, because this screen closes right away.
     */
    private void openShareDoctorList() {
        Intent intent = new Intent(this, ShareDoctorOrChatRoomActivity.class);
        intent.putExtra("EXTRA_SHARE_INFO", shareInfo);
        startActivity(intent);
        finish();
    }

    protected MyAdapter adapter;

    boolean shouldSend = true;
    private Handler shareRecentlyHandler = new ShareRecentlyHandler(this);


    protected class MyAdapter extends BaseAdapter {
        public List<Conversation> data = new ArrayList<>();

        public MyAdapter(List<Conversation> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ShareRecentlyViewHolder hold;
            Conversation item = data.get(i);
            if (view == null) {
                view = View.inflate(ShareRecentlyDoctorActivity.this, R.layout.item_doctor_chatroom, null);
                hold = new ShareRecentlyViewHolder(view);
                view.setTag(hold);
            } else {
                hold = (ShareRecentlyViewHolder) view.getTag();
            }
            int defaultIcon = R.drawable.icon_photo_doctor_default;
            // Roles 4, 5 and 6 pick their own placeholder icons; every other role keeps the
            // default doctor photo.
            switch (item.getOppositeVcard().role) {
                case 4:
                    defaultIcon = R.drawable.icon_doctor_group;
                    break;
                case 5:
                    defaultIcon = R.drawable.icon_studio_chat_group;
                    break;
                case 6:
                    defaultIcon = R.drawable.ic_studio_default;
                    break;
            }
            ImageLoaderHelper.displayImageDefault(item.getOppositeVcard().avatarUrl, hold.photo, defaultIcon);
            hold.nameText.setText(item.getOppositeVcard().name);
            //群成员数量显示
            if (ChatSender.toChatType(item.getOppositeVcard().role) == 2) {
                hold.groupCountText.setVisibility(View.VISIBLE);
                hold.groupCountText.setText("(" + item.remark + ")人");
            } else {
                hold.groupCountText.setVisibility(View.GONE);
            }
            // Only the last row shows the bottom divider.
            int margin = (i == data.size() - 1) ? View.VISIBLE : View.GONE;
            hold.dividerBottom.setVisibility(margin);
            return view;
        }
    }

    static class ShareRecentlyViewHolder {
        ImageView photo;
        TextView nameText;
        TextView groupCountText;
        View dividerBottom;

        public ShareRecentlyViewHolder(View view) {
            photo = (ImageView) view.findViewById(R.id.image_photo);
            nameText = (TextView) view.findViewById(R.id.text_name);
            dividerBottom = view.findViewById(R.id.diviver_bottom);
            groupCountText = (TextView) view.findViewById(R.id.group_count);
        }
    }

    /**
     * 分享给最近联系人
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows give null items, so taps on them return early.
        Conversation conversation = (Conversation) parent.getAdapter().getItem(position);
        if (conversation == null) {
            return;
        }
        shouldSend = true;

        DialogHelper.showConfirmDialog(this, 0, "确定分享给：" + conversation.getOppositeVcard().name,
                new ShareSendListener(this, conversation));
    }

    /**
     * A null conversation or shareInfo ends right away with a failure toast and a -1 report,
     * without starting the chain.
     */
    public static void shareToConversation(final Conversation conversation, final ShareInfo shareInfo, final BaseActivity activity) {
        if (conversation == null || shareInfo == null) {
            ToastUtils.show("抱歉，分享失败了");
            ReportHelper.reportShare(shareInfo, -1);
            return;
        }
        // Runs the share pipeline off the main thread and delivers the result on it
        Observable.create(new ShareMessageBuildCall(shareInfo, conversation))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HideLoadingMapper(activity))
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(new ShareResponseFlatMapper())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new ShareResultMapper(shareInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareSendSubscriber(shareInfo, activity));
    }

}
