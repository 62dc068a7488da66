/*
 * Base list screen backed by a SwipyRefreshLayout, a ListView and an on-disk cache. On create it
 * sets the layout, finds the views, lets the subclass wire its adapter views and then either shows
 * cached items or loads page one. Paging and refresh go through loadData, which calls the
 * subclass's requestData with listHandler for the reply. The shared items list holds what is
 * shown; on exit it, or its first 20 entries, can be stored again. The subclass supplies the cache
 * key, adapter, binding and request.
 */
package com.hk515.jybdoctor.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hk515.framework.data.cache.CacheEntry;
import com.hk515.framework.data.cache.CacheManager;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * 缓存关键字命名规则
     *
     * @return
     */
    protected abstract String getCacheKey();

    /**
     * @return the listAdapter
     */
    protected abstract BaseAdapter createAdapter(Collection<? extends ToastUtils> data);

    protected abstract ArrayList<View> getHeaderViews();

    /**
     * 设置Adapter相关view的点击事件等
     *
     * @return
     */
    protected abstract void setupAdapterViews();

    /**
     * When false, only the first 20 items are cached on exit.
     */
    protected boolean keepAllCache = false;
    /**
     * 60 * 60 * 12 = 43200 seconds, which is 12 hours; a value of 0 turns off both reading and
     * writing the cache.
     */
    protected int cacheExpireSeconds = 60 * 60 * 12;// 缓存过期时间，单位为秒
    private CacheManager cacheManager = null;
    protected boolean cacheOnExit = false;//退出时是否保存缓存,默认不保存

    /**
     * 获取刷新方向
     */
    abstract protected SwipyRefreshLayoutDirection getRefreshDirection();

    protected abstract Activity getActivity();

    /**
     * 数据加载方向,顶部刷新或尾部刷新
     */
    private SwipyRefreshLayoutDirection refreshDirection;

    protected ListView listView;
    public BaseAdapter adapter;
    /**
     * 数据是否还有更多数据
     */
    private boolean hasMore = true;
    protected SwipyRefreshLayout refreshLayout;

    // 用于加载一页后是否加载更多(更多是否处于加载状态)
    boolean loadingMore = false;

    /**
     * Shared by the cache load, the refresh clear and the exit save; subclasses add fetched rows
     * here.
     */
    protected ArrayList<ToastUtils> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews finds views inside the layout set here, and loadInitialData
        // needs listView and refreshLayout from initViews.
        initContentView();
        initViews();
        setupAdapterViews();
        loadInitialData();
    }

    protected void initContentView() {
        setContentView(R.layout.activity_list);
    }

    /**
     * 加载初始化,判断是第一次加载还是从缓存中加载
     */
    private void loadInitialData() {
        loadCache();
        // Items are present only when loadCache found a cache entry with data.
        if (items.size() > 0) {
            // 有缓存时根据缓存状态决定是否自动刷新
            if (hasMore) {
                // hasMore was taken from the cache entry's expired flag, so auto-refresh is posted
                // only for an expired cache; a fresh cache is shown as is.
                refreshLayout.post(new ListAutoRefreshTask(this));
            }
        } else {
            // An empty cache, or caching turned off, falls back to a full first-page load.
            loadData(0);
        }
    }


    protected void loadData(int requestType) {
        switch (requestType) {
            case 0:// 刷新
                // 清除有可能存在的数据
                HttpUtils.showLoadingState(this);
                // Items and adapter are dropped before the request so the list shows no old rows
                // while it runs.
                items.clear();
                listView.setAdapter(null);
                adapter = null;
                // First page is rows 0 to 19, which is 20 rows.
                requestData(requestType, 0, 19, listHandler);
                break;
            case 1:// 下拉
                requestData(requestType, 0, 19, listHandler);
                break;
            case 2:// 上拉加载
                if (!loadingMore) {
                    // The range starts after the loaded rows: with 20 items loaded, the request
                    // gets 20 and 39.
                    requestData(requestType, items.size(), items.size() + 20 - 1,
                            listHandler);

                } else {
                    // When a load-more is already marked in progress, the spinner is just stopped
                    // and no request is sent.
                    refreshLayout.setRefreshing(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Saving on exit needs both a nonzero expiry and cacheOnExit set to true.
        if (cacheExpireSeconds != 0) {//如果不缓存,则不执行以下代码,不保存缓存
            if (cacheOnExit) {
                if (cacheManager == null) {
                    cacheManager = CacheManager.getInstance(MApplication.getContext());
                }

                ArrayList<ToastUtils> cacheData;

                if (keepAllCache) {
                    cacheData = items;
                } else {
                    // With 45 items, entries 0 to 19 are copied into a new list; with 20 or fewer,
                    // items is stored as it is.
                    if (items.size() > 20) {// 只保存第一页的缓存
                        cacheData = new ArrayList<ToastUtils>();
                        cacheData.addAll(items.subList(0, 20));
                    } else {
                        cacheData = items;
                    }
                }

                // The key is built by AppUtils.getPageName from getCacheKey, the same call
                // loadCache uses, so a save and a later load meet on the same entry.
                cacheManager.putCache(AppUtils.getPageName(null, getCacheKey(), true), cacheData, cacheExpireSeconds);// 缓存数据
            }
        }
        super.onDestroy();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.applyDefaultStyle();
        // Both gestures are always turned on at the view; onRefresh then drops the ones that
        // getRefreshDirection does not allow.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshDirection = getRefreshDirection();
        // A NULL direction disables the layout, so neither gesture fires.
        refreshLayout.setEnabled(refreshDirection != SwipyRefreshLayoutDirection.NULL);

    }

    @SuppressWarnings("unchecked")
    public void loadCache() {
        if (cacheExpireSeconds != 0) {// 缓存过期时间为0时不读取缓存
            if (cacheManager == null) {
                cacheManager = CacheManager.getInstance(MApplication.getContext());
            }
            CacheEntry entry = cacheManager.getCache(AppUtils.getPageName(null, getCacheKey(), true));
            if (entry != null && entry.getData() != null) {
                items.clear();
                items.addAll((Collection<? extends ToastUtils>) entry.getData());
                bindData(items);
                // hasMore ends up true only for an expired entry, which is what makes
                // loadInitialData auto-refresh.
                hasMore = entry.isExpired();
            }
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case BOTTOM:
                // Pull-up runs only when the configured direction is BOTTOM or BOTH; otherwise the
                // spinner started by the gesture is stopped.
                if (refreshDirection == SwipyRefreshLayoutDirection.BOTTOM || refreshDirection == SwipyRefreshLayoutDirection.BOTH) {
                    // 上拉加载更多,如果不能上拉加载,则不请求数据
                    loadData(2);
                } else {
                    refreshLayout.setRefreshing(false);
                }
                break;
            case TOP:
                // Pull-down maps to requestType 1, which reloads rows 0 to 19 and leaves the
                // current items in place.
                if (refreshDirection == SwipyRefreshLayoutDirection.TOP || refreshDirection == SwipyRefreshLayoutDirection.BOTH) {
                    // 下拉刷新列表
                    loadData(1);
                } else {
                    refreshLayout.setRefreshing(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * @param
     * @return void 返回类型
     * @Title: bindData 绑定数据到UI中
     * @Description: 重写此方法,绑定数据，或BaseAdapter一次性绑定()
     */
    protected abstract void bindData(Collection<? extends ToastUtils> data);

    /**
     * Passed to every requestData call; replies for this list come back through it.
     */
    public Handler listHandler = new ListMessageHandler(this);
    protected View.OnClickListener retryClickListener = new ListRefreshClickListener(this);

    /**
     * Handler回调
     *
     * @param msg
     */
    protected void handleMessage(Message msg) {
    }

    /**
     * @param @param requestType 刷新类型
     * @return void 返回类型
     * @Title: requestData 请求数据
     * @Description: 重写此方法,分别请求数据
     */
    protected abstract void requestData(int requestType, int start, int pageSize, Handler handler);

}
