/*
 * Leaves edit mode on the grouping details screen, provided AppUtils.checkNotExperience passes,
 * and redraws the patient list for the new mode.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;

class ExitEditModeClickListener implements View.OnClickListener {

    final PatientGroupingDetailsActivity activity;

    ExitEditModeClickListener(PatientGroupingDetailsActivity activity) {
        this.activity = activity;
    }

    /***
     * 退出编辑
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (AppUtils.checkNotExperience(activity)) {
            HttpUtils.hideLoadState(activity);
            // This flag must change before the redraw, since item taps and updateEditMode read it.
            activity.editMode = false;
            if (activity.adapter == null)
                activity.adapter = activity.new PatientListAdapter(activity.patients);
            activity.adapter.notifyDataSetChanged();
            activity.updateEditMode();
        }
    }
}
