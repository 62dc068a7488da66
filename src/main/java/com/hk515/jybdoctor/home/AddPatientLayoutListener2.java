/*
 * Runs once after the first global layout of the add-patient header view and then reapplies the
 * letter index view's layout parameters.
 */
package com.hk515.jybdoctor.home;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class AddPatientLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    final AddPatientActivity activity;

    AddPatientLayoutListener2(AddPatientActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps the callback from running again on later layout passes.
        activity.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.letterView.getLayoutParams();
        // The same params object goes back unchanged, which asks the letter view to lay itself out
        // again.
        activity.letterView.setLayoutParams(params);
    }
}
