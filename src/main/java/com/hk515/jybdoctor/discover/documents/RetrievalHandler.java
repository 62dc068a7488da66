/*
 * Receives category-load and history-clear results on the activity's handler and updates the
 * activity's list, adapter and load, empty or failure state. Message 1001 carries a List of
 * DocumentCategoryModel in obj, 1002 switches to the failure view with a retry, and 1003 follows
 * ClearHistoryConfirmListener's clear.
 */
package com.hk515.jybdoctor.discover.documents;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DocumentCategoryModel;

import java.util.List;

class RetrievalHandler extends Handler {

    final RetrievalActivity activity;

    RetrievalHandler(RetrievalActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Every message ends the loading state first, whichever branch follows.
        HttpUtils.hideLoadState(activity);
        switch (msg.what) {
            case 1001:
                if (msg.obj != null) {
                    // When loaded is set, the old items are dropped and the flag is reset, so this
                    // batch replaces the list instead of being appended.
                    if (activity.loaded) {
                        activity.categories.clear();
                        activity.loaded = false;
                    }
                    activity.categories.addAll((List<DocumentCategoryModel>) msg.obj);
                }
                // The adapter is created on the first 1001 message and reused afterwards, even
                // when obj was null.
                if (activity.adapter == null) {
                    activity.adapter = activity.new CategoryAdapter(activity.categories);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                // 添加view
                if (activity.categories.size() == 0) {
                    HttpUtils.showNoDataState(activity);
                }
                break;
            case 1002:
                HttpUtils.showFailureState(activity, new RefreshClickListener(this));
                break;
            case 1003:
                if (activity.categories.size() == 0) {
                    HttpUtils.showNoDataState(activity);
                }
                break;
        }
    }
}
