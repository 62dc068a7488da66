/*
 * Shows a searchable, letter-indexed list of share targets and leaves the data source to
 * subclasses. onCreate builds the views, the index bar, the refresh layout and the search helper.
 * It then tries to fill the list from the cache under the subclass key. If cached entries exist
 * they are shown at once and a refresh-on-layout listener is attached; if not, setLoadingState(0)
 * clears the list and calls the subclass loadData with shareDoctorHandler. The friends list is one
 * instance shared by the adapter and the search helper. When dirty is set, onDestroy writes that
 * list back under the same cache key.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.data.cache.CacheManager;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.BaseSearchList;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.ShareFriendInfo;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.views.MLetterView;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShareDoctorActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        SwipyRefreshLayout.OnRefreshListener, MLetterView.LetterChangedListener {
    ListView listView;
    SwipyRefreshLayout refreshLayout;
    View headerView;//search header
    /**
     * The same instance goes to MyAdapter and to the search helper, so change its contents in
     * place rather than reassigning the field, or the two will stop seeing the changes.
     */
    protected ArrayList<BaseFriendInfo> friends = new ArrayList<>();
    protected View emptyView;
    List<View> headerViews = new ArrayList<>();

    protected EditText searchInput;
    private View clearIcon;

    MLetterView letterView;

    private CacheManager friendCache = null;
    /**
     * When true, onDestroy stores friends in the cache so the next onCreate can show them without
     * waiting for loadData.
     */
    boolean dirty = false;
    protected MyAdapter adapter;
    protected ShareInfo shareInfo = null;
    /**
     * Registered through setHandler in onCreate and passed to every loadData call, so load results
     * and send results reach the subclass handleMessage through this one handler.
     */
    Handler shareDoctorHandler = new ShareDoctorHandler(this);
    BaseSearchList friendListHelper;

    private Runnable loadTask = new IndexBarUpdateRunnable(this);

    /**
     * Only acts when the share type is 8, the list is non-empty and an adapter exists. It removes
     * the first friend whose hkId equals the shared item's id and then redraws. For example, with
     * friends [A, B, C] where B matches, the list becomes [A, C].
     */
    void removeSharedItem() {
        // The negated null-or test is true only when shareInfo is non-null and its type is 8.
        if (!(shareInfo == null || shareInfo.getLoaclShareType() != 8) &&
                friends != null && friends.size() > 0 && adapter != null) {
            for (int i = 0; i < friends.size(); i++) {
                if (shareInfo.getId().equals(friends.get(i).hkId)) {
                    friends.remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call starts a new thread for the index bar update; nothing here joins or cancels it.
     */
    final void startLoadTask() {
        new Thread(loadTask).start();
    }

    @Override
    protected void onDestroy() {
        if (dirty) {
            if (friendCache == null) {
                friendCache = CacheManager.getInstance(MApplication.getContext());
            }
            // The key is built from getCacheKey exactly as in loadCachedFriends, so saving and
            // restoring use the same entry.
            friendCache.put(AppUtils.getPageName(null, getCacheKey(), true), friends);
        }

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_friends);
        setHandler(shareDoctorHandler);
        // Must come before loadCachedFriends, which uses listView, headerView and the subclass
        // headers that initViews sets up.
        initViews();
        loadCachedFriends();
        if (friends.size() > 0) {//好友缓存存在时，直接拉取好友，群已展示
            refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new RefreshOnLayoutListener(this));
        } else {//获取好友列表
            // No usable cache, so state 0 shows the loading state and starts a full load.
            setLoadingState(0);
        }
    }

    private void loadCachedFriends() {
        if (friendCache == null) {
            friendCache = CacheManager.getInstance(MApplication.getContext());
        }

        Object cachedFriends = friendCache.get(AppUtils.getPageName(null, getCacheKey(), true), true);
        if (cachedFriends != null) {
            // Only a non-empty cached list is used. Null or empty leaves friends empty, and
            // onCreate then takes the full-load path; the header views are attached only on this
            // path.
            if (((ArrayList) cachedFriends).size() > 0) {
                friends.clear();
                // The search header goes first and the subclass headers after it, all before
                // setAdapter, which older platform versions require for ListView headers.
                listView.addHeaderView(headerView);
                for (View role : headerViews) {
                    listView.addHeaderView(role);
                }

                friends.addAll((ArrayList) cachedFriends);
                // Started only after friends is filled, so the index bar update runs against the
                // restored entries.
                startLoadTask();

                adapter = new MyAdapter(friends);

                listView.setAdapter(adapter);

                if (emptyView != null) {
                    // Only toggled if a subclass set emptyView; friends is non-empty here, so it
                    // is hidden.
                    emptyView.setVisibility(friends.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    protected abstract String getCacheKey();

    protected abstract void loadData(Handler handler, int loadState);

    private void initViews() {
        findViews();
        initActivityData();

        // Lets the subclass fill headerViews, which loadCachedFriends attaches to the list later.
        addHeaders(headerViews);

        letterView.setOnTouchingLetterChangedListener(this);
        letterView.setTextView((TextView) findViewById(R.id.text_alpha_big));
        letterView.setSearchImage(findViewById(R.id.image_alpha_search));
        letterView.clearLetters();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setupDefaults();
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // Both swipe directions are configured, but the gesture starts disabled.
        refreshLayout.setEnabled(false);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new IndexBarTopMarginListener(this));

        initAdapter();

        listView.setOnTouchListener(new DoctorTouchClearFocusListener(this));
    }

    /**
     * Builds the search helper rather than an adapter. It matches typed text against each friend's
     * name and spelled name, using the shared friends list and listView.
     */
    private void initAdapter() {
        //检索条件
        List searchConditions = new ArrayList<>();
        searchConditions.add(new FriendNameExtractor(this));
        searchConditions.add(new FriendSpellNameExtractor(this));

        //创建检索助手
        friendListHelper = new ShareDoctorSearchHelper(
                this, this, searchInput, clearIcon, listView, friends, null, searchConditions);
    }

    private void findViews() {
        headerView = LayoutInflater.from(this).inflate(R.layout.header_search_doctor_friends, null);
        searchInput = (EditText) headerView.findViewById(R.id.edit_input);
        clearIcon  = headerView.findViewById(R.id.icon_delete);

        letterView = (MLetterView) findViewById(R.id.letter_view);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        ViewUtils.setClickListeners(clearClickListener, clearIcon);
    }

    View.OnClickListener clearClickListener = new ShareDoctorClickListener(this);

    @Override
    public void onLetterChanged(String letter) {
        // "*" jumps to the top and "#" to the last row. Any other letter goes to the first item
        // with that first pinyin; a letter with no match leaves the position as it is.
        if (letter.equals("*")) {
            listView.setSelection(0);
        } else if (letter.equals("#")) {
            listView.setSelection(listView.getCount() - 1);
        } else {
            int index = findLetterPosition(letter);
            if (index != -1) {
                listView.setSelection(index);
            }
        }
    }

    /**
     * Walks the list's own adapter, so the index it returns counts header rows and can be passed
     * straight to setSelection. Header rows added without data return null items and are skipped
     * by the null check.
     */
    private int findLetterPosition(String letter) {
        int index = -1;
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item != null) {
                BaseFriendInfo f = ((BaseFriendInfo) item);
                if (letter.equals(f.getFirstPinYin())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

    }

    /**
     * State 0 is a full reload that shows the loading state, empties friends and detaches the
     * adapter. State 1 only shows the refresh spinner. Any other value adds no UI change. In every
     * case loadData receives the same state.
     */
    protected void setLoadingState(int loadState) {
        switch (loadState) {
            case 0: {
                HttpUtils.showLoadingState(this);
                friends.clear();
                // Clearing adapter also makes removeSharedItem do nothing until a new adapter is
                // set.
                listView.setAdapter(null);
                adapter = null;
            }
            break;
            case 1: {
                refreshLayout.setRefreshing(true);
            }
            break;
        }
        loadData(shareDoctorHandler, loadState);
    }

    protected void setSearchHint(String hint) {
        if (searchInput != null) {
            searchInput.setHint(hint);
        }
    }

    protected class MyAdapter extends BaseAdapter {
        ArrayList<BaseFriendInfo> data = new ArrayList<>();

        /**
         * Keeps the caller's list reference, so changes made to friends appear after
         * notifyDataSetChanged.
         */
        public MyAdapter(ArrayList<BaseFriendInfo> data) {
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
            ShareFriendViewHolder hold;
            // Each entry is cast to ShareFriendInfo, so the list must hold only that subtype.
            ShareFriendInfo item = (ShareFriendInfo) data.get(i);
            if (view == null) {
                view = View.inflate(BaseShareDoctorActivity.this, R.layout.item_doctor_chatroom, null);
                hold = new ShareFriendViewHolder(view);
                view.setTag(hold);
            } else {
                hold = (ShareFriendViewHolder) view.getTag();
            }
            int defaultIcon = R.drawable.icon_photo_doctor_default;
            // Share objects 2, 3 and 4 pick their own placeholder icons; every other value keeps
            // the default doctor photo.
            switch (item.getShareObject()) {
                case 2:
                    defaultIcon = R.drawable.icon_doctor_group;
                    break;
                case 3:
                    defaultIcon = R.drawable.ic_studio_default;
                    break;
                case 4:
                    defaultIcon = R.drawable.icon_studio_chat_group;
                    break;
            }
            ImageLoaderHelper.displayImageDefault(item.getPhotoUrl(), hold.photo, defaultIcon);
            hold.nameText.setText(item.name);
            // A letter header appears whenever the first pinyin differs from the previous row's.
            // Row 0 compares against " ", so it shows its letter. For example, first letters A, A,
            // B give a header A, then a divider, then a header B.
            String cur = data.get(i).getFirstPinYin();
            String pre = " ";
            if (i - 1 >= 0) {
                pre = data.get(i - 1).getFirstPinYin();
            }
            if (!pre.equals(cur)) {
                hold.letterText.setVisibility(View.VISIBLE);
                hold.letterText.setText(cur);
                hold.divider.setVisibility(View.GONE);
            } else {
                hold.letterText.setVisibility(View.GONE);
                hold.divider.setVisibility(View.VISIBLE);
            }
            //群成员数量显示
            if(item.getShareObject() != 1){
                hold.groupCountText.setVisibility(View.VISIBLE);
                hold.groupCountText.setText("(" + item.getShareGroupCount() + ")人");
            } else {
                hold.groupCountText.setVisibility(View.GONE);
            }
            // Despite its name, margin holds a visibility value, so only the last row shows the
            // bottom divider.
            int margin = (i == data.size() - 1) ? View.VISIBLE : View.GONE;
            hold.dividerBottom.setVisibility(margin);
            return view;
        }
    }

    /**
     * Created once per inflated row and stored in the view tag, so recycled rows skip the
     * findViewById lookups.
     */
    static class ShareFriendViewHolder {
        ImageView photo;
        TextView nameText;
        TextView letterText;
        TextView groupCountText;
        View divider;
        View dividerBottom;

        public ShareFriendViewHolder(View view) {
            photo = (ImageView) view.findViewById(R.id.image_photo);
            nameText = (TextView) view.findViewById(R.id.text_name);
            letterText = (TextView) view.findViewById(R.id.text_alpha);
            groupCountText = (TextView) view.findViewById(R.id.group_count);
            divider = view.findViewById(R.id.diviver);
            dividerBottom = view.findViewById(R.id.diviver_bottom);
        }
    }

    protected abstract void handleMessage(Message msg);

    protected abstract void addHeaders(List<View> headerViews);

    protected abstract void initActivityData();
}
