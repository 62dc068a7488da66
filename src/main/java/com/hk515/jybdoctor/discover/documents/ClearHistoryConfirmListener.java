/*
 * Runs when the clear-history dialog is confirmed, reaching the activity and tracker through the
 * click listener that created it.
 */
package com.hk515.jybdoctor.discover.documents;

import org.json.JSONArray;

import com.hk515.jybdoctor.helper.DialogHelper;

class ClearHistoryConfirmListener implements DialogHelper.ChoiceCallback {

    final ClearHistoryClickListener clickListener;

    ClearHistoryConfirmListener(ClearHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm(int which) {
        clickListener.tracker.track("Document_Search", new JSONArray());
        clickListener.activity.categories.clear();
        // Sent after clear() so RetrievalHandler's 1003 branch sees an empty list and shows the
        // no-data state.
        clickListener.activity.handler.sendEmptyMessage(1003);
    }

    @Override
    public void onCancel(int which) {

    }
}
