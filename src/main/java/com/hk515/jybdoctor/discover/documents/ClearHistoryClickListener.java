/*
 * Handles a tap on the clear-history control by opening a confirm dialog whose
 * ClearHistoryConfirmListener does the clearing through this listener's activity and tracker
 * fields.
 */
package com.hk515.jybdoctor.discover.documents;

import android.view.View;

import com.hk515.framework.data.cache.CacheManager;
import com.hk515.jybdoctor.helper.DialogHelper;

class ClearHistoryClickListener implements View.OnClickListener {

    final RetrievalActivity activity;
    final CacheManager tracker;

    ClearHistoryClickListener(RetrievalActivity activity, CacheManager tracker) {
        this.activity = activity;
        this.tracker = tracker;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list shows no dialog, so a tap with nothing to clear does nothing.
        if (activity.categories != null && activity.categories.size() > 0) {
            DialogHelper.showConfirmDialog(activity, 0,
                    "您确定要清空历史记录吗？",
                    new ClearHistoryConfirmListener(this));
        }
    }
}
