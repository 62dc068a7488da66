/*
 * Starts VisitComplilePlanActivity from a follow-up model screen. It hands over the model's
 * VisitInfo, a flag marking the plan as built from a model, and the item view's current time list.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.home.tools.view.TimeSimple;

import java.util.ArrayList;
import java.util.List;

class CompilePlanClickListener implements View.OnClickListener {
  final SystemVisitModelActivity activity;

  CompilePlanClickListener(SystemVisitModelActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent1 = new Intent(activity,
        VisitComplilePlanActivity.class);
    List<TimeSimple> list = activity.itemView.getTimeList();
    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    intent1.putExtra("VISITINFO_PLAN", activity.visitInfo);
    intent1.putExtra("IS_MODEL_PLAN", true);
    // The cast requires getTimeList to return an ArrayList; any other List implementation throws
    // ClassCastException here.
    intent1.putParcelableArrayListExtra("timelist", (ArrayList<TimeSimple>) list);
    activity.startActivity(intent1);
  }
}
