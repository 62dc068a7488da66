/*
 * Handles load results for HistoricalPaymentRecordsActivity and updates its records, pageIndex,
 * refreshing flag, adapter and refresh layout. Code 1001 appends a page, code 1002 shows any error
 * text and offers retry when nothing is listed, and code 1003 shows the no-data state on the first
 * page. After every message, the pull direction and the empty state are worked out again from the
 * size of records.
 */
package com.hk515.jybdoctor.home;

import android.os.Handler;
import android.os.Message;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

import java.util.List;

class HistoryHandler extends Handler {

    final HistoricalPaymentRecordsActivity activity;

    HistoryHandler(HistoricalPaymentRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshLayout.setRefreshing(false);
        HttpUtils.hideLoadState(activity);
        switch (msg.what) {
            case 1001:
                if (msg.obj != null) {
                    HttpUtils.hideLoadState(activity);
                    // A pending refresh drops the old rows once, so the new page replaces them.
                    // pageIndex advances only when data actually arrived.
                    if (activity.refreshing) {
                        activity.records.clear();
                        activity.refreshing = false;
                    }
                    activity.records.addAll((List) msg.obj);
                    activity.pageIndex++;
                    activity.markDateHeaders(0, activity.records);
                }
                // The first delivery creates the adapter and enables pull-to-refresh. Later
                // deliveries only notify it.
                if (activity.adapter == null) {
                    activity.refreshLayout.setEnabled(true);
                    activity.adapter = activity.new ChargeRecordAdapter(activity.records);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 1003:
                if (activity.pageIndex == 1) {
                    HttpUtils.showNoDataState(activity);
                }
                break;
            case 1002:
                if (msg.obj != null) {
                    ToastUtils.show((String) msg.obj);
                }

                if (activity.records.size() == 0) {
                    HttpUtils.showFailureState(activity, new RetryClickListener(this));
                }
                break;
            default:
                break;
        }
        // A nonzero multiple of 20 allows loading more. With 40 records the list can be pulled
        // from both ends, while 35 or 0 records allow pulling from the top only.
        if (activity.records.size() % 20 == 0 && activity.records.size() != 0) {
            activity.refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            activity.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        }

        // An empty list shows the no-data state unless the message was a failure, which keeps its
        // retry view instead.
        if (activity.records.size() == 0 && msg.what != 1002) {
            HttpUtils.showNoDataState(activity);
        }
    }
}
