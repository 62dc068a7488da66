/*
 * Supplies the activity's pre-built fragments to the ViewPager; the page count is the array length
 * and getItem returns the element at that position, so page order is the array's order.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class PatientConsultPagerAdapter extends FragmentPagerAdapter {
    final PatientConsultActivity activity;
    PatientConsultPagerAdapter(PatientConsultActivity activity,FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return activity.fragments.length;
    }
}
