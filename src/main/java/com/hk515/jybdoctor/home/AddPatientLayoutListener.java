/*
 * After the first layout pass, sets the letter view's top margin to the header search view's
 * measured height, so the letter view sits below the header.
 */
package com.hk515.jybdoctor.home;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class AddPatientLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddPatientActivity activity;

    AddPatientLayoutListener(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run once. Otherwise the layout change below would fire
        // it again.
        activity.headerSearchView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.letterView.getLayoutParams();
        // 设置边距
        layoutParams.topMargin = activity.headerSearchView.getHeight();
        activity.letterView.setLayoutParams(layoutParams);
    }
}
