/*
 * Shows a paged list of payment or income records, one of three kinds chosen by the
 * HISTORICAL_MODEL extra, which also picks the title. initViews sets up the list and a two-way
 * swipe layout, then starts the first request. Every request goes through requestByType to
 * WalletApi.getIncomeDetailList with historyHandler. A pull from the top resets pageIndex to 1 and
 * sets refreshing; a pull from the bottom requests whatever pageIndex currently holds. records,
 * pageIndex, refreshing and the adapter are package-visible state, reachable by the handler and
 * click listener built with this activity.
 */
package com.hk515.jybdoctor.home;

import android.os.Bundle;
import android.os.Handler;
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
import com.hk515.jybdoctor.entity.HistoricalpaymentrecordsInfo;
import com.hk515.jybdoctor.mine.wallet.WalletApi;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoricalPaymentRecordsActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    ListView listView;
    List<HistoricalpaymentrecordsInfo> records;
    ChargeRecordAdapter adapter;
    private int recordType = 0;
    private NumberFormat currencyFormat;
    SwipyRefreshLayout refreshLayout;
    private String[] tabTitles = {"历史付费记录", "按次收入明细", "包月收入明细"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setHandler(historyHandler);
        initViews();
    }

    boolean refreshing = false;
    int pageIndex = 1;

    private void initViews() {
        recordType = getIntent().getIntExtra("HISTORICAL_MODEL", 0);
        // The extra indexes tabTitles directly, so only 0, 1 and 2 are valid; any other value
        // throws here.
        topBar.setTitle(tabTitles[recordType]);
        listView = (ListView) findViewById(R.id.list);
        listView.setDivider(null);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.startRefreshing();
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setEnabled(false);
        // Always two decimals, with grouping for Locale.CHINA; for example, 1234.5 formats as
        // "1,234.50".
        currencyFormat = NumberFormat.getNumberInstance(Locale.CHINA);
        currencyFormat.setMinimumFractionDigits(2);
        currencyFormat.setMaximumFractionDigits(2);
        loadFirstPage();
        bindListeners();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    private void loadFirstPage() {
        // Each first load starts from a new empty list, so rows from an earlier load are not kept
        // in records.
        records = new ArrayList<HistoricalpaymentrecordsInfo>();
        HttpUtils.showLoadingState(this);
        loadRecords();
    }

    final void loadRecords() {
        requestByType(recordType);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                pageIndex = 1;
                refreshing = true;
                loadRecords();
                break;
            case BOTTOM:
                loadRecords();
                break;
            default:
                break;
        }
    }

    private Handler historyHandler = new HistoryHandler(this);

    private void requestByType(int type) {
        switch (type) {
            case 0:
                setPageName("yk1235");//历史付费记录
                // Type 0 asks for kind 0, filtered by the patientUserId extra. Types 1 and 2 ask
                // for kinds 2 and 3 with no patient filter. All three send the current pageIndex.
                WalletApi.getIncomeDetailList(this, historyHandler, 0, getIntent().getStringExtra("patientUserId"), pageIndex);
                break;
            case 1:
                setPageName("yk4560");//按次收入明细
                WalletApi.getIncomeDetailList(this, historyHandler, type + 1, null, pageIndex);
                break;
            case 2:
                setPageName("yk4570");//包月收入明细
                WalletApi.getIncomeDetailList(this, historyHandler, type + 1, null, pageIndex);
                break;
        }

    }


    class ChargeRecordAdapter extends ListBaseAdapter<HistoricalpaymentrecordsInfo> {
        public ChargeRecordAdapter(List<HistoricalpaymentrecordsInfo> list) {
            super(list);
        }

        @Override
        public ItemHolder<HistoricalpaymentrecordsInfo> getHolder() {
            return new ChargeRecordHolder();
        }
    }


    /**
     * 用来排查相同的数据
     */
    final void markDateHeaders(int dateHeaderNum, List<HistoricalpaymentrecordsInfo> list) {
        // Works from dateHeaderNum to the end. Item i becomes a header labelled from the first two
        // "-"-separated parts of its mindate, e.g. "Y-M-D" gives "Y年M月". Later items equal to it
        // (by HistoricalpaymentrecordsInfo.equals) are marked non-header. The first unequal item
        // restarts the process there by recursion, then the method returns. For rows A, A, B: row
        // 0 is a header, row 1 is not, and the recursion makes row 2 a header. Recursion depth
        // grows with the number of groups.
        for (int i = dateHeaderNum; i < list.size(); i++) {
            list.get(i).setIsdate(true);
            String max = "";
            String[] str = list.get(i).getMindate().split("-");
            if (str.length > 1) {
                max = str[0] + "年" + str[1] + "月";
            } else if (str.length > 0) {
                max = str[0] + "年";
            }
            list.get(i).setMaxdate(max);
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i).equals(list.get(j))) {
                    list.get(j).setIsdate(false);
                    if (j == list.size() - 1) {
                        return;
                    }
                } else {
                    markDateHeaders(j, list);
                    return;
                }
            }
        }

    }

    //自定义listview的item
    private class ChargeRecordHolder extends ItemHolder<HistoricalpaymentrecordsInfo> {
        TextView dateView, nameView, moneyView, modelView, detailsView;
        View dividerView;

        @Override
        public View createDefaultView() {
            // Views are found once per inflated row and stored in the holder fields, which
            // bindView then reuses for every item shown in that row.
            View view = View.inflate(getApplicationContext(),
                    R.layout.item_history_charge_record, null);
            dateView = (TextView) view.findViewById(R.id.charge_date);
            nameView = (TextView) view.findViewById(R.id.charge_name);
            moneyView = (TextView) view.findViewById(R.id.charge_money);
            modelView = (TextView) view.findViewById(R.id.charge_model);
            detailsView = (TextView) view.findViewById(R.id.charge_date_details);
            dividerView = view.findViewById(R.id.diviver);
            return view;
        }

        @Override
        public void bindView() {
            HistoricalpaymentrecordsInfo info = getItem();
            // A header row shows its month label and hides the divider; any other row hides the
            // label and shows the divider, so a group's rows appear under a single label.
            if (info.isIsdate()) {
                dateView.setText(info.getMaxdate());
                dateView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
            } else {
                dateView.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
            }
            nameView.setText(info.getName());
            //字符串金额，加上rmb符号
            String tempMoney = currencyFormat.format(info.getMoney());
            // For example, "12.50" is shown as "¥12.50" and "-12.50" as "-¥12.50".
            String money = tempMoney.startsWith("-") ? "-\u00a5" + tempMoney.substring(1) : "\u00a5" + tempMoney;
            moneyView.setText(money);
            modelView.setText(info.getConsultmodel());
            detailsView.setText(info.getMindate());
        }

    }

}
