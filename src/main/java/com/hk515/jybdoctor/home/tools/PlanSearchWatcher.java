/*
 * Filters the plan item list as the user types. After each text change, it passes the stored plans
 * and the current search text to the activity's item adapter.
 */
package com.hk515.jybdoctor.home.tools;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

class PlanSearchWatcher implements TextWatcher {
    final VisitComplilePlanActivity activity;
    final List            plans;

    PlanSearchWatcher(VisitComplilePlanActivity activity, List plans) {
        this.activity = activity;
        this.plans = plans;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The filter text is read from modelItemView.nyText, not from the Editable passed in, so
        // the filter follows that view's content.
        activity.itemAdapter.filterItems(plans,
                activity.modelItemView.nyText.getText().toString());
    }
}
