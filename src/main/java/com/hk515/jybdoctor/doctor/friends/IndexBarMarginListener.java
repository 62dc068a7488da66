package com.hk515.jybdoctor.doctor.friends;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Places the letter index bar below the search header once the header has been measured.
 */
class IndexBarMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseFriendsActivity activity;

    IndexBarMarginListener(BaseFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the margin is applied once.
        activity.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.letterView.getLayoutParams();
        params.topMargin = activity.headerView.getHeight();
        activity.letterView.setLayoutParams(params);
    }
}
