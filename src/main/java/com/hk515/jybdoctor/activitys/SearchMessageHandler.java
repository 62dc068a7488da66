/*
 * Applies search results to a BaseSearchActivity, first offering each message to
 * activity.handleSearchMessage, which can claim it by returning true. what 0 replaces the results
 * and builds a new adapter. what 2 appends a page and stops the swipe spinner, and 748 opens the
 * suggestion drop-down. When arg1 is not 1001, case 0 shows a state message and case 2 toasts
 * obj's text.
 */
package com.hk515.jybdoctor.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

import java.util.Collection;

class SearchMessageHandler extends Handler {

    final BaseSearchActivity activity;

    SearchMessageHandler(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void handleMessage(Message msg) {
        // A true return skips all handling below, letting the activity take over any case.
        if (activity.handleSearchMessage(msg)) {
            return;
        }

        switch (msg.what) {
            case 0:
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        // The message text is hidden on success; the two failure branches below
                        // call showStateMessage instead.
                        activity.messageText.setVisibility(View.GONE);
                        activity.results.clear();
                        activity.results.addAll((Collection) msg.obj);
                        activity.adapter = activity.createAdapter(activity.results);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.showStateMessage(401);
                        // Results are cleared only when an adapter exists, so the rows already on
                        // screen vanish; before the first success there is nothing shown to clear.
                        if (null != activity.adapter) {
                            activity.results.clear();
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    activity.showStateMessage(402);
                    if (null != activity.adapter) {
                        activity.results.clear();
                        activity.adapter.notifyDataSetChanged();
                    }
                }

                // Runs on every what-0 outcome, so the loading indicator does not stay up after a
                // search.
                HttpUtils.dismissLoading();
                break;

            case 2:
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        activity.results.addAll((Collection) msg.obj);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show("没有更多数据了");
                    }
                }
                else {
                    ToastUtils.show(msg.obj.toString());
                }
                // The swipe spinner stops on every what-2 outcome, including an empty page or an
                // error.
                activity.swipyRefreshLayout.setRefreshing(false);
                break;

            case 748:
                activity.searchInput.showDropDown();
                break;

            // 747 is sent by SearchItemClickListener. A null btnOk is skipped; otherwise
            // the click runs the same search as tapping it.
            case 747:
                if (activity.btnOk != null) {
                    activity.btnOk.performClick();
                }
                break;
        }
    }
}
