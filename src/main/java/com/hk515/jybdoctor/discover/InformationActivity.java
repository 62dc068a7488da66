/*
 * Paged list screen for discover items that shows cached items first, then loads pages from the
 * URL given in the intent. The list is seeded from DiscoverCache under a key built from the class
 * name and the "setPageCode" extra. Pages are requested through DiscoverApi with
 * InformationHandler as the receiver, and the list is written back to the same key in onDestroy.
 * page, discoverList, adapter and hasCache are package-private, so helper classes in this package
 * can reach them.
 */
package com.hk515.jybdoctor.discover;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    ListView listView;
    SwipyRefreshLayout refreshLayout;
    private View headerView;
    private String url;
    /**
     * Starts at 1, and pull-down resets it to 1; nothing in this class advances it.
     */
    int page = 1;

    DiscoverAdapter adapter;
    List<DiscoverInfo> discoverList;
    /**
     * Set when cached items are on screen before the first request returns.
     */
    boolean hasCache = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getIntent().getStringExtra("setPageCode"));
        setContentView(R.layout.activity_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws existing rows each time the screen returns to the foreground, without reloading.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Only a non-empty list is saved, so an empty result never overwrites an earlier cache
        // entry.
        if (discoverList != null && discoverList.size() > 0) {
            LogUtils.error("缓存数据：" + discoverList.toString());
            DiscoverCache.getInstance().saveDiscoverList(
					InformationActivity.class.getSimpleName() + getIntent().getStringExtra("setPageCode"), (ArrayList) discoverList, true);
        }
        super.onDestroy();
    }

    private void initViews() {
        topBar.setTitle(getIntent().getStringExtra("TITLE"));
        url = getIntent().getStringExtra("HTTP_URL");
        // Types 1 and 2 report distinct entry actions; other types report nothing.
        switch (getIntent().getIntExtra("ACTIVITY_TYPE", 0)) {
            case 1:
                DataReportManager.getInstance().reportAction("yk3110B1");
                break;
            case 2:
                DataReportManager.getInstance().reportAction("yk3210B1");
                break;

        }
        listView = (ListView) findViewById(R.id.list);
        listView.setDivider(null);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
        headerView = LayoutInflater.from(this).inflate(R.layout.head_seek, null);
        // The search header occupies list position 0, so positions reported by the ListView are
        // offset by one from the data list.
        listView.addHeaderView(headerView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing();
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);

        discoverList = new ArrayList<DiscoverInfo>();
        if (discoverList.size() == 0) {
            // The cache read uses the same key as the save in onDestroy, so the screen reopens
            // with the items last saved for this page code.
            List<DiscoverInfo> list = DiscoverCache.getInstance().getDiscoverList(InformationActivity.class.getSimpleName() + getIntent().getStringExtra("setPageCode"), true);
            discoverList.addAll(list);
            adapter = new DiscoverAdapter(this, discoverList);
            listView.setAdapter(adapter);
        }

        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RefreshLayoutGlobalLayoutListener(this));
        loadCachedData();
        bindListeners();
    }

    private void bindListeners() {
        headerView.setOnClickListener(new SearchClickListener(this));
        listView.setOnItemClickListener(new InformationItemClickListener(this));
    }

    final void loadCachedData() {
        // When cached rows are shown, hasCache is set instead of showing the loading state. The
        // network request is made in both cases.
        if (discoverList.size() > 0) {
            hasCache = true;
        } else {
            HttpUtils.showLoadingState(this);
        }
        requestPage();
    }

    private void requestPage() {
        // The type comes from the intent, defaulting to 0. The two null arguments are passed
        // through as they are.
        DiscoverApi.loadDiscoverList(this, null, url, handler, page, null, getIntent().getIntExtra("ACTIVITY_TYPE", 0));
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                // Pull-down restarts from page 1; pull-up repeats the request with the current
                // page value.
                page = 1;
                requestPage();
                break;
            case BOTTOM:
                requestPage();
                break;
        }
    }

    /**
     * Field initialisers run during construction, before onCreate, so the first requestPage
     * already has a receiver.
     */
    private Handler handler = new InformationHandler(this);
}
