/*
 * Opens AddPatientActivity from the plan-editing screen so a patient can be picked or added. The
 * answer comes back to the activity's onActivityResult under request code 100.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.home.AddPatientActivity;

class AddPatientClickListener implements View.OnClickListener {
  final VisitComplilePlanActivity activity;

  AddPatientClickListener(VisitComplilePlanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent add = new Intent(activity, AddPatientActivity.class);
    add.putExtra("IS_PLUS_SELECT", true);
    add.putExtra("IMTHEONE", 666);//为了分辨是由于选择和直接添加
    add.putExtra("NEED_REQUEST_PATIENT_LIST", true);// 是否刷新列表
    // Request code 100 is the value onActivityResult must match to recognise this reply.
    activity.startActivityForResult(add, 100);
  }
}
