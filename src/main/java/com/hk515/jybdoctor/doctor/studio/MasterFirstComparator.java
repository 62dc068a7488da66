/*
 * Orders doctors so masters come before non-masters; equal roles compare as 0, so a stable sort
 * keeps their existing order.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.entity.DoctorInfo;

import java.util.Comparator;

class MasterFirstComparator implements Comparator<DoctorInfo> {
    final StudioMemberFragment fragment;
    MasterFirstComparator(StudioMemberFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int compare(DoctorInfo doctor1, DoctorInfo doctor2) {
        return compareMasterRole(doctor1, doctor2);
    }
    public int compareMasterRole(DoctorInfo doctor1, DoctorInfo doctor2) {
        if (doctor1.isMaster() == doctor2.isMaster()) {
            return 0;
        }else{
            // Example: compare(master, other) gives -1 and compare(other, master) gives 1.
            return doctor1.isMaster() ? -1 : 1;
        }
    }
}
