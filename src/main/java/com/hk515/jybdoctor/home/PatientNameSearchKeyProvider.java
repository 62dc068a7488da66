/*
 * Gives the search list the patient's name as one of the texts that a query can match.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

class PatientNameSearchKeyProvider implements BaseSearchList.TextExtractor<PatientInfo> {

    final AddPatientActivity activity;

    PatientNameSearchKeyProvider(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public String extract(PatientInfo item) {
        // Only the item is read here; the activity is not needed for this lookup.
        return item.name;
    }
}
