/*
 * Handles result messages for AddPatientActivity and works directly on its patientList, isBusy
 * flag, adapter and views. Every message first hides the loading state and at the end stops the
 * refresh spinner, including unknown codes. Code 1001 merges delivered patients into the list.
 * Code 1002 shows any error text and offers retry when nothing is listed. Code 1003 shows the
 * empty view. The first 1001 delivery builds the list UI, and later ones only notify the existing
 * adapter.
 */
package com.hk515.jybdoctor.home;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.util.ToastUtils;

import java.util.List;

class AddPatientHandler extends Handler {

    final AddPatientActivity activity;

    AddPatientHandler(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        HttpUtils.hideLoadState(activity);
        switch (msg.what) {
            case 1003:
                activity.showEmptyView();
                break;
            case 1002:
                if (msg.obj != null) {
                    ToastUtils.show((String) msg.obj);
                }
                if (activity.patientList.size() == 0) {
                    // The retry view appears only when the list is empty, so a failed reload keeps
                    // earlier rows on screen.
                    HttpUtils.showFailureState(activity, new RefreshClickListener(this));
                }
                break;

            case 1001:
                // isBusy marks a pending refresh. The old rows are dropped once, here, so a
                // refresh replaces the list instead of appending to it.
                if (activity.isBusy) {
                    activity.patientList.clear();
                    activity.isBusy = false;
                }
                if (msg.obj != null && msg.obj instanceof List) {
                    // These are ids passed in by the caller. Any delivered patient whose hkId
                    // equals one of them is left out.
                    List excludeList = activity.getIntent().getStringArrayListExtra(
                            "EXCLUDE_PATIENT_ID");

                    List<PatientInfo> patients = (List<PatientInfo>) msg.obj;
                    if (excludeList != null && excludeList.size() > 0) {
                        // Each patient is checked against the whole exclude list. For example,
                        // patients A, B and C with exclude list [B] add only A and C.
                        for (PatientInfo eachPatient : patients) {
                            boolean isIn = false;
                            for (Object eachId : excludeList) {
                                if (eachPatient.hkId.equals((String) eachId)) {
                                    isIn = true;
                                    break;
                                }
                            }
                            if (!isIn) {
                                activity.patientList.add(eachPatient);
                            }
                        }
                    } else {
                        activity.patientList.addAll(patients);
                    }
                }
                // The adapter is created only on the first delivery. isPlusSelect is checked first
                // and then isGroupingAdd to pick the page name, header and init method. Header
                // views are added before setAdapter, which older ListView versions require.
                if (activity.adapter == null) {
                    if (!activity.isPlusSelect) {
                        if (!activity.isGroupingAdd) {
                            activity.setPageName("yk1310");
                            activity.listView.addHeaderView(activity.headerView);
                            activity.initNormalView();
                        } else {
                            activity.setPageName("yk1223");
                            activity.initAddGroupView();
                        }
                    } else {
                        activity.setPageName("yk1320");
                        activity.listView.addHeaderView(activity.headerSearchView);
                        activity.initListeners();
                    }
                    activity.adapter = activity.new PatientListAdapter(activity.patientList);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }


                activity.startFetchThread();
                activity.showEmptyView();
                break;
            default:
                break;
        }

        activity.refreshLayout.setRefreshing(false);
    }
}
