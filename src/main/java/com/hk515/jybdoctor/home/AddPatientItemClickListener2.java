/*
 * Handles taps on the add-patient list by flipping the tapped patient's checked state, then
 * redrawing the list and refreshing the next button.
 */
package com.hk515.jybdoctor.home;

import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.PatientInfo;

class AddPatientItemClickListener2 implements AdapterView.OnItemClickListener {

    final AddPatientActivity activity;

    AddPatientItemClickListener2(AddPatientActivity activity) {
        this.activity = activity;
    }

    /****
     * 选择患者事件
     *
     * @param adapterView
     * @param view
     * @param position
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        PatientInfo patientInfo = (PatientInfo) adapterView.getAdapter().getItem(position);
        // A tap whose item is null changes nothing.
        if (patientInfo != null) {
            patientInfo.setIsChecked(!patientInfo.isChecked());
            activity.adapter.notifyDataSetChanged();
            // Called after the toggle so the next button reflects the selection that includes this
            // tap.
            activity.updateNextButton();
        }
    }
}
