/*
 * Opens the details of the tapped registration, passing its apply id, and waits for the details
 * screen's result.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.PlusMarkInfo;

class RegistrationItemClickListener implements AdapterView.OnItemClickListener {

    final TodayRegistrationActivity activity;

    RegistrationItemClickListener(TodayRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        PlusMarkInfo plusMarkInfo = (PlusMarkInfo) adapterView.getAdapter().getItem(i);
        Intent intent = new Intent(activity, RegistrationDetailsActivity.class);
        intent.putExtra(RegistrationDetailsActivity.EXTRA_APPLY_ID, plusMarkInfo.getApplyRegistrationNumberId());
        // Request code 66 matches the result code that the details screen sets after a deletion,
        // so the list can tell that case apart.
        activity.startActivityForResult(intent, 66);
    }
}
