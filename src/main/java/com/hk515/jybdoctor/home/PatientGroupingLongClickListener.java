/*
 * A long press on a grouped patient asks for confirmation to remove that patient from the group;
 * RemovePatientConfirmListener sends the request.
 */
package com.hk515.jybdoctor.home;

import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.DialogHelper;

class PatientGroupingLongClickListener implements AdapterView.OnItemLongClickListener {

    final  PatientGroupingDetailsActivity activity;

    PatientGroupingLongClickListener(PatientGroupingDetailsActivity activity) {
        this.activity = activity;
    }

    /****
     * 长按人员 确认删除
     *
     * @param adapterView
     * @param view
     * @param position
     * @param l
     * @return
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        PatientInfo patientInfo = (PatientInfo) adapterView.getAdapter().getItem(position);
        // The message joins the patient's name, the word for "remove from" and the group name,
        // such as "Li移出Diabetes".
        DialogHelper.showConfirmDialog(activity, 0, patientInfo.name + "移出" + activity.groupingInfo.getGroupName(), new RemovePatientConfirmListener(this, patientInfo));
        // Returning true consumes the long press, so the item's normal click does not fire as
        // well.
        return true;
    }
}
