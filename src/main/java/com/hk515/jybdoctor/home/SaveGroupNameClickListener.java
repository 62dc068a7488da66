/*
 * Saves the grouping details screen: it checks the name, renames the group if the name changed,
 * and then saves membership changes or goes back to the plain view.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class SaveGroupNameClickListener implements View.OnClickListener {

    final PatientGroupingDetailsActivity activity;

    SaveGroupNameClickListener(PatientGroupingDetailsActivity activity) {
        this.activity = activity;
    }

    /****
     * 保存数据
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // A blank or all-spaces name such as "  " is rejected before any request goes out.
        if (StringUtils2.isEmpty(activity.nameEdit.getText().toString().trim())) {
            ToastUtils.show("分组名称不能为空");
            return;
        }
        KeyboardUtils.hide(activity);
        // The group is renamed only when the trimmed text differs from groupName, so "Heart "
        // against "Heart" sends nothing.
        if (!activity.nameEdit.getText().toString().trim().equals(activity.groupName)) {
            // Flagged before the request so the grouping list reloads when it is next shown.
            PatientGroupingActivity.needsRefresh = true;
            HomeRequests.updatePatientGroup(activity, activity.groupingDetailsHandler, activity.groupingInfo.getGroupId(), activity.nameEdit.getText().toString().trim());
        }
        // A rename and a membership change can both go out from one click, and both answer on
        // groupingDetailsHandler.
        if (activity.hasChanges()) {
            if (activity.selectedPatients != null) {
                HttpUtils.showLoading(activity);
                // Nothing is sent if selectedPatients is null, even when hasChanges is true.
                HomeRequests.changeGroupPatients(activity, activity.groupingDetailsHandler, activity.selectedPatients, activity.groupingInfo.getGroupId(), 1);
            }
        } else {
            activity.setEditMode(true, false);
            // With no changes and no patients, the no-data state is shown.
            if (activity.patients.size() == 0)
                HttpUtils.showNoDataState(activity);
        }

    }
}
