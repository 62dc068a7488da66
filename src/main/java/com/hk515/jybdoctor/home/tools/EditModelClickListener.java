/*
 * Opens ModelCompileActivity to edit the current follow-up model, passing its VisitInfo. The
 * no-animation flag suppresses the system's default transition, and the bottom-to-top animation
 * resource is handed to startActivityWithAnim.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.R;

class EditModelClickListener implements View.OnClickListener {
  final SystemVisitModelActivity activity;

  EditModelClickListener(SystemVisitModelActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(activity,
        ModelCompileActivity.class);
    intent.putExtra("VISITINFO_MODEL", activity.visitInfo);
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivityWithAnim(intent, R.anim.activity_in_bottom_to_top);
  }
}
