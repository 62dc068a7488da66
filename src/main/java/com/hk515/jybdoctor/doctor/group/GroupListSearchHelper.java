/*
 * Connects the generic BaseSearchList to the group list screen. The constructor hands all search
 * inputs to the base class, and results are pushed into the activity's adapter.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hk515.jybdoctor.helper.BaseSearchList;

import java.util.List;

class GroupListSearchHelper extends BaseSearchList {
    final DoctorGroupListActivity activity;
    GroupListSearchHelper(DoctorGroupListActivity activity, Activity context, EditText inputView, View deleteIconView, ListView listView, List adapterData, List headerViews, List textExtractors) {
        super(context ,inputView,  deleteIconView,  listView, adapterData, headerViews,  textExtractors);
        this.activity = activity;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void showResults(List searchResult) {
        ((DoctorGroupListActivity.MyAdapter) activity.adapter).setData(searchResult);
        activity.adapter.notifyDataSetChanged();
    }
}
