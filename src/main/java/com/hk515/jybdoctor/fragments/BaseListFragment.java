/*
 * Paged list screen that inflates a list inside a two-way swipe refresh layout, shows the items
 * cached from the last instance, then asks the server for page 0. Each request sends startIndex =
 * pageIndex * pageSize plus subclass parameters to getRequestUrl. onSuccess parses the data array
 * into the entity class taken from the subclass's generic argument, replaces the list on page 0 or
 * appends on later pages, and advances pageIndex. A top pull restarts at page 0, a bottom pull
 * fetches the next page, and onDestroy saves the current items back to the cache.
 */
package com.hk515.jybdoctor.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.hk515.common.error.ErrorReporter;
import com.hk515.framework.data.cache.CacheManager;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可上拉下拉刷新的列表页面基类，自动完成分页请求、缓存和错误显示等工作
 * + 将请求参数添加到重写方法 putRequestParams(HashMap map)中
 * + 可重写 parseItems(JSONObject object)方法， 实现从json中解析对象
 * + 实现 getItemView(int position, View convertView, T item)，来返回每一行的view对象
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, ResponseCallBack {

    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.refreshLayout)
    SwipyRefreshLayout refreshLayout;

    /**
     * The same list object is shared by the adapter, the cache and getItems; it is only ever
     * cleared or appended to, never replaced.
     */
    ArrayList<T> items = new ArrayList<>();
    /**
     * Zero-based index of the next page to request; it advances only after a non-empty page.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Kept for the fragment's lifetime, so it survives view recreation and is reattached rather
     * than rebuilt.
     */
    private BaseAdapter adapter;
    private View contentView;
    private String cacheKey = "";
    private Class<T> entityClass;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_base_list, null);
        ButterKnife.bind(this, contentView);
        // Order matters: views must be bound before the refresh layout is set up, and the entity
        // class must be resolved before initCachedData builds the cache key from it.
        setupRefreshLayout();
        resolveEntityClass();
        initCachedData();
        if (itemClickEnabled) {
            listView.setOnItemClickListener(new ItemClickListener(this));
            listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        }
        return contentView;
    }

    private void initCachedData() {
        try {
            // The key is resolved even when the activity is gone, so onDestroy still has a key to
            // save under.
            cacheKey = resolveCacheKey();
            if (getActivity() == null) {
                return;
            }
            // A recreated view reuses the existing adapter and its rows and sends no new request.
            if (adapter != null) {
                listView.setAdapter(adapter);
                return;
            }
            ArrayList<T> cachedList = (ArrayList<T>) CacheManager.get(getActivity()).load(cacheKey, true);
            if (cachedList != null) {
                items.addAll(cachedList);
            }
            adapter = new BaseListAdapter();
            listView.setAdapter(adapter);
            // With no cached rows the loading state is shown; with cached rows those stay visible
            // while page 0 is fetched, and onSuccess then replaces them.
            if (items.size() <= 0) {
                reloadData();
            } else {
                requestPage();
            }
        } catch (Exception e) {
            // Any failure here, such as an unusable cache entry, is reported and falls back to a
            // full reload.
            ErrorReporter.report(e);
            reloadData();
        }
    }

    final void reloadData() {
        HttpUtils.showLoadingState(contentView);
        requestPage();
    }

    private void requestPage() {
        HashMap<String, Object> map = new HashMap<>();
        // Example: with pageSize 20 and pageIndex 2, startIndex is 40.
        map.put("startIndex", pageIndex * pageSize);
        map.put("pageSize", pageSize);
        putRequestParams(map);// 添加请求参数
        // When the subclass returns this marker URL, getTestData is passed straight to onSuccess
        // and no network call is made.
        if("测试url".equals(getRequestUrl())){
            onSuccess(getTestData());
        }else {
            HttpUtils.request(getActivity(), map, getRequestUrl(), this);
        }
    }

    private boolean itemClickEnabled = true;

    private String resolveCacheKey() {
        String customCacheKey = getCustomCacheKey();
        // A non-empty subclass key wins; otherwise the key is the fragment class name, "&", then
        // the entity class name.
        return TextUtils.isEmpty(customCacheKey) ? defaultCacheKey() : customCacheKey;
    }

    private void resolveEntityClass() {
        try {
            // This only works when the runtime class directly extends BaseListFragment with a
            // concrete type argument; otherwise the exception is swallowed and entityClass stays
            // null.
            java.lang.reflect.Type type = getClass().getGenericSuperclass();
            ParameterizedType pt = (ParameterizedType) type;
            entityClass = (Class<T>) pt.getActualTypeArguments()[0];
        } catch (Exception e){
        }
    }

    private String defaultCacheKey() {
        try {
            return getClass().getName() + "&" + entityClass.getName();
        } catch (Exception e) {
            // Reached when entityClass is null, because calling getName on it throws.
            return getClass().getName() + "&unknowData";
        }
    }

    protected String getCustomCacheKey() {
        return null;
    }

    private void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Shows the spinner at once; hideLoading stops it after the first response.
        refreshLayout.startRefreshing();// 初始化时开始刷新
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                // Resetting to page 0 makes onSuccess clear the list before adding the fresh first
                // page.
                pageIndex = 0;
                requestPage();
                break;
            case BOTTOM:
                // pageIndex already points at the next page, so it is left as is.
                requestPage();
                break;
        }
    }

    class BaseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, getItem(position));
        }
    }


    protected abstract View getItemView(int position, View convertView, T item);

    protected abstract void putRequestParams(HashMap params);

    protected abstract String getRequestUrl();

    protected List<T> parseItems(JSONObject object) throws JSONException {
        // The default parsing expects the rows under a "data" array and maps each one to
        // entityClass with fastjson.
        return JSON.parseArray(object.getJSONArray("data").toString(),entityClass);
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            hideLoading();
            // On page 0 the old rows are removed first, so a refresh replaces the list rather than
            // appending to it.
            if (pageIndex == 0) {
                items.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            List<T> list = parseItems(object);
            // An empty first page shows the empty state using the subclass's text and image, or
            // the defaults where either is -1.
            if (pageIndex == 0 && (list == null || list.size() == 0)) {
                int emptyTextRes = getEmptyTextRes();
                int emptyImgRes = getEmptyImageRes();
                if (emptyTextRes == -1) {
                    emptyTextRes = R.string.no_data;
                }
                if (emptyImgRes == -1) {
                    emptyImgRes = R.drawable.icon_load_no_data;
                }
                HttpUtils.setLoadState(null, contentView, getResources().getString(emptyTextRes), getResources().getDrawable(emptyImgRes), null, false, false);

            } else if (list != null && list.size() > 0) {
                items.addAll(list);
                adapter.notifyDataSetChanged();
                pageIndex++;
                // A full page means more may follow. With pageSize 20, 40 items keep bottom
                // loading on, while 35 items switch the layout to top-only.
                if (items.size() % pageSize == 0 && items.size() != 0) {
                    refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                } else {
                    refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
            } else {
                // An empty later page means the end was reached, so bottom pulls are turned off.
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailure(HttpException error, String message) {
        // With nothing on screen, the failure view with a retry handler replaces the list;
        // otherwise the rows stay and the message appears as a toast.
        if (items.size() == 0) {
            HttpUtils.showFailureState(contentView, new RetryClickListener(this));
        } else {
            hideLoading();
            ToastUtils.show(message);
        }
    }


    @Override
    public void onOperationFailure(String msg) {
        // Operation failures are shown the same way as request failures, with no exception object.
        onRequestFailure(null, msg);
    }

    private void hideLoading() {
        HttpUtils.hideLoadState(contentView);
        refreshLayout.setRefreshing(false);
    }

    protected int getEmptyImageRes(){
        return -1;
    }

    protected int getEmptyTextRes(){
        return -1;
    }

    protected void onItemClick(View view, int position, T item) {
    }

    protected JSONObject getTestData(){
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the current rows so the next instance can show them at once.
        CacheManager.get(getActivity()).save(cacheKey, items);
    }

    protected void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    protected boolean onItemLongClick(AdapterView<?> parent, View view, T item) {
        return true;
    }
}
