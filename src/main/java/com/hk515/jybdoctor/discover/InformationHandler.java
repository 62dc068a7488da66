/*
 * Handles load results for the information list on the main thread. It stops the loading and
 * refresh indicators, merges a page of DiscoverInfo items into the activity's list, then creates
 * or refreshes the adapter and picks which swipe directions stay enabled. It works directly on the
 * activity's fields, including page, discoverList, adapter and hasCache, and on failure it offers
 * a retry that reloads from page 1.
 */
package com.hk515.jybdoctor.discover;

import android.os.Handler;
import android.os.Message;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

import java.util.List;

class InformationHandler extends Handler {

    final InformationActivity activity;

    InformationHandler(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // These steps run for every message, so the indicators stop whatever the outcome; clearing
        // hasCache also stops RefreshLayoutGlobalLayoutListener from starting the spinner later.
        HttpUtils.hideLoadState(activity);
        activity.refreshLayout.setRefreshing(false);
        activity.hasCache = false;
        switch (msg.what) {
            case 1001:
                // An arg1 of 1001 marks a successful load; any other value is treated as a
                // failure, whose obj, when present, is a message text.
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        // Page 1 is a fresh load, so old items are dropped before the new page is
                        // added; page then moves on to the next number.
                        if (activity.page == 1) {
                            activity.discoverList.clear();
                        }
                        activity.page++;
                        activity.discoverList.addAll((List<DiscoverInfo>) msg.obj);
                        if (activity.adapter == null) {
                            activity.adapter = new DiscoverAdapter(activity, activity.discoverList);
                            activity.listView.setAdapter(activity.adapter);
                        } else {
                            LogUtils.error("notifyDataSetChanged");
                            activity.adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (msg.obj != null) {
                            ToastUtils.show((String) msg.obj);
                        }
                        if (activity.discoverList.size() == 0) {
                            HttpUtils.showNoDataState(activity);
                        }
                    }
                    // Pull-up loading stays on only for a non-zero multiple of 20: 40 items gives
                    // BOTH, while 35 items or an empty list gives TOP only.
                    if (activity.discoverList.size() % 20 == 0
                            && activity.discoverList.size() != 0) {
                        LogUtils.error("BOTH");
                        activity.refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    } else {
                        LogUtils.error("TOP");
                        activity.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                    }
                } else {
                    if (msg.obj != null) {
                        ToastUtils.show((String) msg.obj);
                    }
                    // The failure screen with a retry appears only when nothing is shown; while
                    // items are on screen, the toast is the only sign of failure.
                    if (activity.discoverList.size() == 0) {
                        HttpUtils.showFailureState(activity,
                                new RetryClickListener(this));
                    }
                }
                break;
        }
    }
}
