/*
 * Retry handler for the failure view: it calls reloadData, which shows the loading state and
 * requests the current page again.
 */
package com.hk515.jybdoctor.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseListFragment fragment;

    RetryClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadData();
    }
}
