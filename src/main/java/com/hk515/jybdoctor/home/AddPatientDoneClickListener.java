/*
 * Ends patient selection: hands the checked patients back to the calling screen as a result, or
 * asks the user whether to go on choosing.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.DialogHelper;

import java.util.List;

class AddPatientDoneClickListener implements View.OnClickListener {

    final AddPatientActivity activity;

    AddPatientDoneClickListener(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If hasCheckedPatients passes, checked patients return as SELECT_GROUP_LIST with RESULT_OK;
        // otherwise it asks whether to keep selecting.
        if (activity.hasCheckedPatients()) {
            List<PatientInfo> list = activity.getCheckedPatients();
            // Even after hasCheckedPatients passes, a null or empty list returns quietly, so no
            // result is set and the screen stays open.
            if (list == null || list.size() <= 0) {
                return;
            }
            Intent intent = new Intent(activity, PatientGroupingDetailsActivity.class);
            // toArray yields an Object[], so the extra holds Object[] and not a PatientInfo[].
            intent.putExtra("SELECT_GROUP_LIST", list.toArray());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // The prompt asks whether to keep choosing patients; AddPatientExitDialogListener's
            // onConfirm closes the screen without setting a result.
            DialogHelper.showConfirmDialog(activity, 0, "未选择患者，是否继续选取患者？", "继续选取", "放弃选取", new AddPatientExitDialogListener(this));
        }
    }
}
