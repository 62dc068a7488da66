/*
 * Base screen for alphabetically indexed friend lists, wiring the list, search box, letter index
 * bar and pull-to-refresh layout. Subclasses supply the cache key, headers, placeholder photos and
 * the network request. onCreate sets up the views, then tries the CacheManager: cached friends are
 * shown at once, otherwise loadData(0) clears the list and calls requestData with the shared
 * handler. The friends list is one instance shared by the adapter and the search filter, so
 * replacing the field would leave them on the old list. When cacheDirty is set, onDestroy writes
 * the current list back under the same cache key.
 */
package com.hk515.jybdoctor.doctor.friends;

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
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.BaseSearchList;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.MLetterView;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFriendsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener, MLetterView.LetterChangedListener {
    /**
     * Shared by reference with MyAdapter and FriendsFilter; it is cleared and refilled in place.
     */
    protected ArrayList<BaseFriendInfo> friends = new ArrayList();
    protected BaseFriendsActivity.MyAdapter adapter = null;
    SwipyRefreshLayout refreshLayout;
    protected EditText searchInput;
    protected View emptyView;
    View headerView;
    ListView listView;
    List<View> extraHeaders = new ArrayList();
    private View clearButton;
    MLetterView letterView;
    private CacheManager friendCache = null;
    /**
     * Checked in onDestroy; when true, the list is saved to the cache before the Activity goes
     * away.
     */
    boolean cacheDirty = false;
    private Handler handler = new BaseFriendsHandler(this);
    /**
     * Runs on a plain background thread, started once cached friends are in the list.
     */
    private Runnable loadRunnable = new IndexBarUpdater(this);
    private BaseSearchList searchController;
    View.OnClickListener clearClickListener = new BaseFriendsClickListener(this);

    private void startBackgroundLoad() {
        new Thread(this.loadRunnable).start();
    }

    /**
     * Does nothing if called before findViews has created the search input.
     */
    protected void setSearchHint(String hint) {
        if(this.searchInput != null) {
            this.searchInput.setHint(hint);
        }

    }

    @Override
    protected void onDestroy() {
        // Uses the same key derivation as loadCachedData, so a later load reads back what is
        // written here.
        if (this.cacheDirty) {
            if (this.friendCache == null) {
                this.friendCache = CacheManager.getInstance(MApplication.getContext());
            }

            this.friendCache.put(AppUtils.getPageName(null, this.getCacheKey(), true), this.friends);
        }

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_doctor_friends);
        this.setHandler(this.handler);
        this.setupViews();
        this.loadCachedData();
        // With cached rows on screen, the next step is deferred to a global layout listener. With
        // an empty or missing cache, the full load starts at once.
        if (this.friends.size() > 0) {
            this.refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BaseFriendsRefreshListener(this));
        } else {
            this.loadData(0);
        }

    }

    private void loadCachedData() {
        if (this.friendCache == null) {
            this.friendCache = CacheManager.getInstance(MApplication.getContext());
        }

        // The cached value is cast to ArrayList without a check, and only a non-empty list
        // replaces the current friends.
        Object o = this.friendCache.get(AppUtils.getPageName(null, this.getCacheKey(), true), true);
        if (o != null) {
            ArrayList data = (ArrayList) o;
            if (data.size() > 0) {
                this.friends.clear();
                // Headers are added before setAdapter, as older ListView versions require. The
                // search header comes first, then the subclass headers in their order.
                this.listView.addHeaderView(this.headerView);
                Iterator data1 = this.extraHeaders.iterator();
                while (data1.hasNext()) {
                    View header = (View) data1.next();
                    this.listView.addHeaderView(header);
                }

                this.friends.addAll(data);
                this.startBackgroundLoad();
                this.adapter = new BaseFriendsActivity.MyAdapter(this.friends);
                this.listView.setAdapter(this.adapter);
                // This branch runs only with at least one friend, so the empty view always ends up
                // hidden here.
                if (this.emptyView != null) {
                    this.emptyView.setVisibility(this.friends.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        }

    }

    /**
     * Order matters: findViews creates the header and search views that initViews, addHeaderViews
     * and the search controller use. extraHeaders must also be filled before setupSearchController
     * copies it.
     */
    private void setupViews() {
        this.findViews();
        this.initViews();
        this.addHeaderViews(this.extraHeaders);
        this.letterView.setOnTouchingLetterChangedListener(this);
        this.letterView.setTextView((TextView) this.findViewById(R.id.text_alpha_big));
        this.letterView.setSearchImage(this.findViewById(R.id.image_alpha_search));
        this.letterView.clearLetters();
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.d();
        this.refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // Pull-to-refresh is configured for both directions but starts disabled.
        this.refreshLayout.setEnabled(false);
        this.headerView.getViewTreeObserver().addOnGlobalLayoutListener(new IndexBarMarginListener(this));
        this.setupSearchController();
        this.searchInput.setOnTouchListener(new ListTouchListener(this));
        this.listView.setOnTouchListener(new SearchBoxTouchListener(this));
    }

    private void setupSearchController() {
        // The search header itself is left out, so the filter handles only the subclass headers.
        ArrayList extraHeadersWithoutSearchView = new ArrayList();
        Iterator sortKeys = this.extraHeaders.iterator();

        while (sortKeys.hasNext()) {
            View keys = (View) sortKeys.next();
            if (keys != this.headerView) {
                extraHeadersWithoutSearchView.add(keys);
            }
        }

        ArrayList extractors = new ArrayList();
        // Search keys come from the display name and the spelled name.
        extractors.add(new NameSortKeyExtractor(this));
        extractors.add(new SpellNameSortKeyExtractor(this));
        this.searchController = new FriendsFilter(this, this, this.searchInput, this.clearButton, this.listView, this.friends, extraHeadersWithoutSearchView, extractors);
    }

    private void findViews() {
        this.headerView = LayoutInflater.from(this).inflate(R.layout.header_search_doctor_friends, null);
        this.searchInput = (EditText) this.headerView.findViewById(R.id.edit_input);
        this.clearButton = this.headerView.findViewById(R.id.icon_delete);
        this.letterView = (MLetterView) this.findViewById(R.id.letter_view);
        this.refreshLayout = (SwipyRefreshLayout) this.findViewById(R.id.refreshLayout);
        this.listView = (ListView) this.findViewById(R.id.list);
        this.listView.setOnItemClickListener(this);
        ViewUtils.setOnClickListener(this.clearClickListener, new View[]{this.clearButton});
    }

    @Override
    public void onLetterChanged(String letter) {
        // "*" jumps to list position 0, headers included, and "#" to the last row. Any other
        // letter jumps to the first friend whose first pinyin matches, or does nothing when none
        // does.
        if (letter.equals("*")) {
            this.listView.setSelection(0);
        } else if (letter.equals("#")) {
            this.listView.setSelection(this.listView.getCount() - 1);
        } else {
            int pos = this.findPositionByPinYin(letter);
            if (pos != -1) {
                this.listView.setSelection(pos);
            }
        }

    }

    /**
     * Walks the ListView's adapter, which wraps the list once headers are added. Header positions
     * give null items and are skipped, so the returned index is a list position that setSelection
     * can use directly. Returns -1 when no friend matches.
     */
    private int findPositionByPinYin(String pinYin) {
        for (int i = 0; i < this.listView.getAdapter().getCount(); ++i) {
            Object o = this.listView.getAdapter().getItem(i);
            if (o != null && pinYin.equals(((BaseFriendInfo) o).getFirstPinYin())) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
    }

    /**
     * Page 0 is a full reload: it shows the loading dialog, empties friends and detaches the
     * adapter. Page 1 only shows the refresh spinner, and any other page goes straight to the
     * request. Results come back through the handler passed to requestData.
     */
    protected void loadData(int pageIndex) {
        switch (pageIndex) {
            case 0:
                HttpUtils.showLoading(this);
                this.friends.clear();
                this.listView.setAdapter(null);
                this.adapter = null;
                break;
            case 1:
                this.refreshLayout.setRefreshing(true);
                break;
            default:
                break;
        }

        this.requestData(this.handler, pageIndex);
    }

    /**
     * Hook with an empty default body.
     */
    protected void onDataLoaded() {
    }

    /**
     * Key part used both to read and to write the cached friend list.
     */
    protected abstract String getCacheKey();

    /**
     * Placeholder drawable for a row's photo.
     */
    protected abstract int getDefaultPhotoRes(BaseFriendInfo friendInfo);

    /**
     * Adds subclass header views to the given list; it is called during setup, after findViews and
     * initViews.
     */
    protected abstract void addHeaderViews(List<View> headers);

    protected abstract void initViews();

    /**
     * Must start the request for the given page and deliver the outcome through the given handler.
     */
    protected abstract void requestData(Handler handler, int pageIndex);

    protected abstract void handleMessage(Message msg);

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    static class FriendViewHolder {
        ImageView photoView;
        TextView nameText;
        TextView alphaText;
        TextView statusText;
        View dividerTop;
        View dividerBottom;

        public FriendViewHolder(View v) {
            this.photoView = (ImageView) v.findViewById(R.id.image_photo);
            this.nameText = (TextView) v.findViewById(R.id.text_name);
            this.alphaText = (TextView) v.findViewById(R.id.text_alpha);
            this.dividerTop = v.findViewById(R.id.diviver);
            this.dividerBottom = v.findViewById(R.id.diviver_bottom);
            this.statusText = (TextView) v.findViewById(R.id.patient_state);
        }
    }

    /**
     * Adapts the list it is given, holding that same instance, so changes to the Activity's
     * friends show after notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        ArrayList<BaseFriendInfo> data = new ArrayList();

        public MyAdapter(ArrayList<BaseFriendInfo> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public Object getItem(int position) {
            return this.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so ids cannot tell rows apart.
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseFriendInfo friendInfo = this.data.get(position);
            BaseFriendsActivity.FriendViewHolder vh = null;
            // A null convertView means a fresh row is inflated and its holder stored as its tag.
            // Otherwise the recycled row's holder is reused, and every field is set again below.
            if (convertView == null) {
                convertView = View.inflate(BaseFriendsActivity.this, R.layout.item_doctor_friends, null);
                vh = new BaseFriendsActivity.FriendViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (BaseFriendsActivity.FriendViewHolder) convertView.getTag();
            }

            int defaultPhotoId = BaseFriendsActivity.this.getDefaultPhotoRes(friendInfo);
            ImageLoaderHelper.displayImage2(friendInfo.getPhotoUrl(), vh.photoView, defaultPhotoId);
            vh.nameText.setText(friendInfo.name);
            String name = this.data.get(position).getFirstPinYin();
            // A row shows its section letter and hides its top divider when its first pinyin
            // differs from the previous row's. Row 0 compares with a space, so it always gets a
            // letter. For pinyins A, A, B, rows 0 and 2 show letters and only row 1 shows the top
            // divider.
            String last = position - 1 >= 0 ? this.data.get(position - 1).getFirstPinYin() : " ";
            if (!last.equals(name)) {
                vh.alphaText.setVisibility(View.VISIBLE);
                vh.alphaText.setText(name);
                vh.dividerTop.setVisibility(View.GONE);
            } else {
                vh.alphaText.setVisibility(View.GONE);
                vh.dividerTop.setVisibility(View.VISIBLE);
            }

            // Status 1 and status 2 each show a fixed label; any other status hides the label.
            if (friendInfo.getPatientListStatu() == 1) {
                vh.statusText.setVisibility(View.VISIBLE);
                vh.statusText.setText("永久免费");
            } else if (friendInfo.getPatientListStatu() == 2) {
                vh.statusText.setVisibility(View.VISIBLE);
                vh.statusText.setText("服务中");
            } else {
                vh.statusText.setVisibility(View.GONE);
            }

            // Only the last row shows the bottom divider.
            vh.dividerBottom.setVisibility(position == this.data.size() - 1 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
