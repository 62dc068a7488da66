/*
 * Lists the registrations for the date passed in the "queryDate" extra, under a header that shows
 * the date captions and the "Register_Data" text. requestRegistrations shows the loading state and
 * sends the query with registrationHandler as the response target. It runs at start, on a top
 * pull, and after a returned result reports a deletion. refreshing is set to true before the
 * reloads from pull and deletion. items starts empty, and the adapter is not created in this
 * class's own methods.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TodayRegistrationActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    ListView listView;
    PlusMarkAdapter adapter;
    List<PlusMarkInfo> items;
    SwipyRefreshLayout refreshLayout;
    private View headView;
    TextView noBookingView;
    private String queryDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setPageName("yk1110");
        setHandler(registrationHandler);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is handled. A null data intent, as when returning without a result, is
        // ignored.
        if (data != null) {
            boolean delete = data.getBooleanExtra("DELET_PLUSINFO", false);
            LogUtils.error("PlusMarkInfo");
            // The reload happens only after the first load has produced an adapter and the
            // returned result flags a deletion.
            if (items != null && adapter != null && delete) {
                LogUtils.error("PlusMarkInfo-Delete");
                refreshing = true;
                requestRegistrations();
            }
        }
    }

    /**
     * Set to true before pull and delete reloads; nothing in this class resets it.
     */
    boolean refreshing = false;
    /**
     * Field initialisers run at construction, so this handler exists before onCreate passes it to
     * setHandler.
     */
    private Handler registrationHandler = new TodayRegistrationHandler(this);

    private class PlusMarkViewHolder extends ItemHolder<PlusMarkInfo> {
        TextView nameView, sexView, timeView;

        @Override
        public void bindView() {
            PlusMarkInfo item = getItem();
            nameView.setText(item.getPatientName());
            sexView.setText(AppUtils.getSexText(item.getSex()));
            timeView.setText(item.getHourPeriods());
        }

        @Override
        public View createDefaultView() {
            View view = View.inflate(getApplicationContext(), R.layout.item_today_registration, null);
            nameView = (TextView) view.findViewById(R.id.plusname);
            sexView = (TextView) view.findViewById(R.id.plussex);
            timeView = (TextView) view.findViewById(R.id.plustime);
            return view;
        }
    }

    class PlusMarkAdapter extends ListBaseAdapter<PlusMarkInfo> {

        public PlusMarkAdapter(List<PlusMarkInfo> items) {
            super(items);
        }

        @Override
        public ItemHolder<PlusMarkInfo> getHolder() {
            return new PlusMarkViewHolder();
        }
    }
    private void initViews() {
        topBar.setTitle("本日挂号");
        queryDate = getIntent().getStringExtra("queryDate");

        listView = (ListView) findViewById(R.id.list);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);

        headView = LayoutInflater.from(this).inflate(R.layout.head_today_registration, null);
        // The header is added as non-selectable, so taps on it do not reach the item-click
        // listener.
        listView.addHeaderView(headView, null, false);

        TextView guaHaoView = (TextView) headView.findViewById(R.id.guahao);
        // Both captions append a fixed suffix to queryDate. A missing extra is null and is
        // concatenated as "null".
        guaHaoView.setText(queryDate + "(预约挂号)");
        TextView jiaHaoView = (TextView) headView.findViewById(R.id.jiahao);
        jiaHaoView.setText(queryDate + "(预约)");

        TextView registerView = (TextView) headView.findViewById(R.id.simple_register);
        registerView.setText(getIntent().getStringExtra("Register_Data"));

        noBookingView = (TextView) headView.findViewById(R.id.No_Jahao);
        noBookingView.setText("暂无预约信息");

        refreshLayout.setOnRefreshListener(this);
        // The refresh indicator is started and the direction set, and then the layout is disabled
        // so the user cannot pull.
        refreshLayout.beginRefreshing();
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        refreshLayout.setEnabled(false);
        initData();
        bindListeners();
    }

    private void bindListeners() {
        topBar.setRightText("预约", new TodayRegistrationAddPatientClickListener(this));
        listView.setOnItemClickListener(new RegistrationItemClickListener(this));
    }

    private void initData() {
        // Starts with an empty list before the first query is sent.
        items = new ArrayList<PlusMarkInfo>();
        requestRegistrations();
    }

    final void requestRegistrations() {
        HttpUtils.showLoadingState(this);
        HomeRequests.queryRegistrationNumbers(this, registrationHandler, queryDate);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; every other direction is ignored.
        switch (direction) {
            case TOP:
                refreshing = true;
                requestRegistrations();
                break;
            default:
                break;
        }
    }
}
