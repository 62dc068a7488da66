/*
 * Gives the search list each patient's getSpellName value as a second text that a query can match.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

class PatientSpellNameSearchKeyProvider implements BaseSearchList.TextExtractor<PatientInfo> {

    final AddPatientActivity activity;

    PatientSpellNameSearchKeyProvider(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public String extract(PatientInfo item) {
        return item.getSpellName();
    }
}
