/*
 * Runs the Discover tab: a header with four entry buttons above a list of industry news. On first
 * view the list is filled from DiscoverCache and refreshed from the network, or, with no cache,
 * loaded behind a loading overlay. Results come back to indexHandler tagged 119. Pull-down resets
 * to the first page, pull-up requests the current page, and the list is written back to the cache
 * on destroy under the same key.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.discover.documents.DocumentActivity;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.jybdoctor.fragments.BaseIndexFragment;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverIndexFragment extends BaseIndexFragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    ListView listView;
    SwipyRefreshLayout refreshLayout;

    DiscoverAdapter discoverAdapter;
    /**
     * Filled from the cache in initViews and saved back to it in onDestroy.
     */
    List<DiscoverInfo> discoverList = new ArrayList<DiscoverInfo>();

    /**
     * Reset to 1 by a top refresh; a bottom load sends the current value unchanged.
     */
    int page = 1;//第一页

    /**
     * True once cached rows were shown; it makes initViews start the refresh indicator for the
     * background request.
     */
    boolean hasCachedData = false;//判断是否有缓存数据

    /**
     * A message waiting to be shown the next time the tab becomes visible.
     */
    String toastMessage = null;
    boolean toastShown = true;

    private View headView;

    private View bubbleView;



    /**
     * Receives list results for requestNewsList.
     */
    private Handler indexHandler = new DiscoverIndexHandler(this);

    @Override
    protected void onMainActivityReady(MainActivity mainActivity) {
        mainActivity.topBar.setTitle("发现").setBackVisible(false);
        // bubbleView is assigned in initViews, so this depends on onCreateView having run; it is
        // visible only while questionnaireCount is positive.
        bubbleView.setVisibility(HomeInfoManager.questionnaireCount > 0 ? View.VISIBLE : View.GONE);
        // API 19 is the first Android level with translucent status bars.
        if (Build.VERSION.SDK_INT >= 19) {
            mainActivity.topBar.setTranslucent(true).setStatusBarPadding(true);
            mainActivity.state_bar_background.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getTabPosition() {
        // Index of this fragment among MainActivity's tabs.
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("yk3000");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_list, null);
        initViews();
        return rootView;
    }


    private void initViews() {


        //隐藏顶栏
        rootView.findViewById(R.id.container_top_bar).setVisibility(View.GONE);

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_discoverindex, null);

        bubbleView = headView.findViewById(R.id.discover_bubble);

        listView = (ListView) rootView.findViewById(R.id.list);

        listView.setDivider(null);
        // The entry-button header is not selectable, so it never fires the item click listener.
        listView.addHeaderView(headView, null, false);

        refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.d();
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);

        // When the view is rebuilt while the fragment lives on, the existing adapter is reattached
        // instead of reloading.
        if (discoverAdapter != null) {
            listView.setAdapter(discoverAdapter);
        }

        if (rootView != null && getActivity() != null) {
            if (discoverAdapter == null) {
                //缓存数据
                discoverList.addAll(DiscoverCache.getInstance().getDiscoverList(InformationActivity.class.getSimpleName() + "yk3000", false));
                discoverAdapter = new DiscoverAdapter(getActivity(), discoverList);
                listView.setAdapter(discoverAdapter);
                // With cached rows the request runs without the loading overlay; without them
                // requestFirstPage shows it.
                if (discoverList.size() > 0) {
                    hasCachedData = true;
                    requestNewsList();
                } else {
                    //无缓存，请求第一页
                    requestFirstPage();
                }
            }
        }
        if (hasCachedData) {
            // Posted so the indicator starts after the layout has been attached.
            refreshLayout.post(new RefreshStartTask(this));
        }

        bindListeners();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new DiscoverItemClickListener(this));
        ViewUtils.setClickListeners(headView, this, new int[]{R.id.btn_fun_information,
                R.id.btn_fun_patient, R.id.btn_fun_document, R.id.btn_fun_survey});
    }

    //获取发现---首页
    private void requestFirstPage() {
        HttpUtils.showLoadingState(rootView);
        requestNewsList();
    }

    private void requestNewsList() {
        // 获取发现的资讯列表
        DiscoverApi.loadDiscoverList(getActivity(), DiscoverIndexFragment.this, "find/queryIndustryNewsHomeList",
                indexHandler, page, "", 119);
    }

    @Override
    public void onDestroy() {
        // Only a non-empty list is saved, so an empty load does not overwrite earlier cached rows.
        if (discoverList != null && discoverList.size() > 0) {
            DiscoverCache.getInstance().saveDiscoverList(InformationActivity.class.getSimpleName() + "yk3000", (ArrayList<DiscoverInfo>) discoverList, false);
        }
        super.onDestroy();
    }

    @Override
    public void onVisible(int position) {
        super.onVisible(position);
        // Rows are redrawn each time the tab becomes visible.
        if (discoverAdapter != null) discoverAdapter.notifyDataSetChanged();
        //有待显示的提示就立刻弹出
        if (!StringUtils2.isEmpty(toastMessage)) {
            ToastUtils.show(toastMessage);
            toastShown = false;
            toastMessage = null;
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_fun_information:// 资讯
                DataReportManager.getInstance().reportAction("yk3000B1");
                // News and cases both open InformationActivity, told apart by URL, title, page
                // code and the ACTIVITY_TYPE numbers (1 news, 2 cases) that DiscoverDetailActivity
                // also uses.
                intent.putExtra("setPageCode", "yk3100");
                intent.setClass(getActivity(), InformationActivity.class);
                intent.putExtra("HTTP_URL", "find/queryIndustryNewList");
                intent.putExtra("TITLE", "资讯通");
                intent.putExtra("ACTIVITY_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.btn_fun_patient:// 病例
                DataReportManager.getInstance().reportAction("yk3000B2");
                intent.setClass(getActivity(), InformationActivity.class);
                intent.putExtra("HTTP_URL", "find/searchMedicalrecordList");
                intent.putExtra("TITLE", "病例帮");
                intent.putExtra("setPageCode", "yk3200");
                intent.putExtra("ACTIVITY_TYPE", 2);
                startActivity(intent);
                break;
            case R.id.btn_fun_document:// 文档
                DataReportManager.getInstance().reportAction("yk3000B3");
                intent.setClass(getActivity(), DocumentActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_fun_survey:// 调查问卷
                DataReportManager.getInstance().reportAction("yk3000B4");
                intent.setClass(getActivity(), QuestionnaireActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pull-up requests the current page without changing it here; pull-down goes back to page
        // 1 first.
        switch (direction) {
            case BOTTOM://底部加载
                requestNewsList();
                break;
            case TOP://刷新，请求第1页
                page = 1;
                requestNewsList();
                break;
            default:
                break;
        }
    }
}
