/*
 * Opens the mass messaging screen for the patients checked on the add-patient screen.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.home.tools.MassTextingActivity;

import java.util.List;

class MassTextingClickListener2 implements View.OnClickListener {

    final AddPatientActivity activity;

    MassTextingClickListener2(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<PatientInfo> list = activity.getCheckedPatients();
        // With no checked patients the click does nothing.
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(activity, MassTextingActivity.class);
            // The extra holds an Object[], so the receiving screen reads it as an array of plain
            // objects.
            intent.putExtra("MassPatients", list.toArray());
            activity.startActivity(intent);
        }
    }
}
