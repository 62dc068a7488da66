/*
 * Connects BaseSearchList to the add-patient screen, so that filtered patients appear in that
 * screen's adapter.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

import java.util.List;

class PatientSearchList extends BaseSearchList<PatientInfo> {

    final AddPatientActivity activity;

    /**
     * Two activity arguments: the base class gets a plain Activity, while this class keeps the
     * AddPatientActivity so that it can reach the adapter.
     */
    PatientSearchList(AddPatientActivity addPatientActivity, Activity activity, EditText searchEditText, View headerView, ListView listView, List<PatientInfo> items, List<View> headerViews, List<TextExtractor<PatientInfo>> providers) {
        super(activity, searchEditText, headerView, listView, items, headerViews, providers);
        this.activity = addPatientActivity;
    }

    @Override
    public void showResults(List<PatientInfo> data) {
        // The adapter's data is replaced with the filtered list, so an empty result leaves an
        // empty list view.
        activity.adapter.setData(data);
        activity.adapter.notifyDataSetChanged();
    }
}
