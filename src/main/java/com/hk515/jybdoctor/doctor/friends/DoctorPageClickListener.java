/*
 * Each doctor card gets its own listener bound to that card's DoctorInfo, so a tap opens
 * DoctorPageActivity for exactly that doctor.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;

/**
 * Opens the page of the recommended doctor whose card was tapped.
 */
class DoctorPageClickListener implements View.OnClickListener {
    final HotRecommendActivity activity;
    final DoctorInfo doctor;

    DoctorPageClickListener(HotRecommendActivity activity, DoctorInfo doctor) {
        this.activity = activity;
        this.doctor = doctor;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DoctorPageActivity.class);
        // Only the doctor's hkId is passed, under the "EXTRA_DATA" key, not the whole DoctorInfo.
        intent.putExtra("EXTRA_DATA", doctor.hkId);
        activity.startActivity(intent);
    }
}
