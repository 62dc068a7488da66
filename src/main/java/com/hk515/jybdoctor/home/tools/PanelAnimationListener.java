/*
 * Drives a panel's visibility around one animation. When the animation starts, the view is shown
 * and the calendar is expanded or collapsed depending on show; when it ends, the view is hidden.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
  final PlusSelectDateActivity activity;

  final View view;

  final boolean show;

  PanelAnimationListener(PlusSelectDateActivity activity, View view, boolean show) {
    this.activity = activity;
    this.view = view;
    this.show = show;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    view.setVisibility(View.VISIBLE);
    if (show) {
      activity.calendarView.expand();
    } else {
      activity.calendarView.collapse();
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // This runs in both directions, so the view ends GONE even after a show animation.
    view.setVisibility(View.GONE);
  }
}
