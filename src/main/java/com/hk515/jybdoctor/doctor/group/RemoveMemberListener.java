/*
 * Dialog choice callback bound to one DoctorInfo. Confirming calls the activity's removeMember
 * with that doctor; cancelling does nothing.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.DialogHelper;

class RemoveMemberListener implements DialogHelper.ChoiceCallback {

    final GroupBlackListActivity activity;
    final DoctorInfo info;

    RemoveMemberListener(GroupBlackListActivity activity, DoctorInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onConfirm(int id) {
        // The dialog id is ignored; the doctor was fixed when the listener was created.
        activity.removeMember(info);
    }

    @Override
    public void onCancel(int id) {
    }
}
