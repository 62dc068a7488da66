/*
 * Click listener tied to one member row; it opens that doctor's page, using the fragment's
 * activity as the Intent context and passing the doctor code under EXTRA_DATA.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;

class MemberClickListener implements View.OnClickListener {
    final StudioMemberFragment fragment;
    final DoctorInfo info;
    MemberClickListener(StudioMemberFragment fragment, DoctorInfo info) {
        this.fragment = fragment;
        this.info = info;
    }
    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.getActivity(), DoctorPageActivity.class);
        it.putExtra("EXTRA_DATA", info.getDoctorCode());
        fragment.startActivity(it);
    }
}
