/*
 * Applies load results to a BaseListActivity's items, adapter and list view. msg.what picks the
 * path: 0 builds the list, 1 replaces its rows, and 2 appends to them. When arg1 equals 1001, obj
 * holds the new collection or null. Otherwise case 0 shows the failure state, and cases 1 and 2
 * toast obj's text. Every message is then passed on to the activity's own handleMessage.
 */
package com.hk515.jybdoctor.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;

class ListMessageHandler extends Handler {

    final BaseListActivity activity;

    ListMessageHandler(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 1001) {
                    // cacheOnExit is set on every 1001 result in all three cases, whether or not
                    // data came back.
                    activity.cacheOnExit = true;
                    if (msg.obj != null) {
                        // loadingMore is reset so paging can resume after an earlier empty page
                        // set it true in case 2.
                        activity.loadingMore = false;
                        activity.items.clear();
                        activity.items.addAll((Collection) msg.obj);
                        // Headers are added before setAdapter, which is the order older ListView
                        // versions require.
                        ArrayList<View> views = activity.getHeaderViews();
                        if (views != null && views.size() > 0) {
                            for (View view : views) {
                                activity.listView.addHeaderView(view);
                            }
                        }
                        activity.adapter = activity.createAdapter(activity.items);
                        activity.listView.setAdapter(activity.adapter);
                        HttpUtils.hideLoadState(activity.getActivity());
                    } else {
                        HttpUtils.showNoDataState(activity.getActivity());
                    }
                } else {
                    // Any arg1 other than 1001 shows the failure state, with retryClickListener
                    // attached for retrying.
                    HttpUtils.showFailureState(activity.getActivity(), activity.retryClickListener);
                }
                break;

            case 1:
                // The spinner is stopped first so it ends whatever the outcome.
                activity.refreshLayout.setRefreshing(false);
                if (msg.arg1 == 1001) {
                    activity.cacheOnExit = true;
                    if (msg.obj != null) {
                        activity.loadingMore = false;
                        // Clearing and refilling keeps the same list object that was passed to
                        // createAdapter, so notifyDataSetChanged below shows the new rows without
                        // building a new adapter.
                        activity.items.clear();
                        activity.items.addAll((Collection) msg.obj);
                    } else {
                        // A null result empties the list and shows the no-data state; the adapter
                        // is still notified below so the old rows disappear.
                        activity.items.clear();
                        HttpUtils.showNoDataState(activity);
                    }
                    if (null != activity.adapter) {
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.adapter = activity.createAdapter(activity.items);
                        activity.listView.setAdapter(activity.adapter);
                    }
                } else {
                    ToastUtils.show(msg.obj.toString());
                }
                break;

            case 2:
                activity.refreshLayout.setRefreshing(false);
                if (msg.arg1 == 1001) {
                    activity.cacheOnExit = true;
                    if (msg.obj != null) {
                        activity.items.addAll((Collection) msg.obj);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(R.string.no_more_data);
                        // An empty page sets loadingMore true; cases 0 and 1 clear it again on the
                        // next non-null result.
                        activity.loadingMore = true;
                    }
                } else {
                    ToastUtils.show(msg.obj.toString());
                }
                break;
        }

        // Runs for every message, including what values not handled above, so the activity can
        // react afterwards.
        activity.handleMessage(msg);
    }
}
