/*
 * Retry action that RetrievalHandler gives to the failure state: it resets the category list and
 * paging, then reloads.
 */
package com.hk515.jybdoctor.discover.documents;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class RefreshClickListener implements View.OnClickListener {

    final RetrievalHandler handler;

    RefreshClickListener(RetrievalHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.categories.clear();
        // Paging restarts at the first page, so the reload fills the just-cleared list from the
        // start.
        handler.activity.page = 1;
        handler.activity.loadCategories();
    }
}
