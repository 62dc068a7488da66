/*
 * Recomputes the top bar style on each list scroll callback by comparing the base info view's
 * bottom edge with a reference bar's bottom.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.widget.AbsListView;

class DoctorPageScrollListener implements AbsListView.OnScrollListener {
  final DoctorPageActivity activity;

  DoctorPageScrollListener(DoctorPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Compare against the add-friend bar while it is shown, otherwise against the top bar
    this.activity.setTopBarScrolled(this.activity.baseInfoView.getBottom() > (!this.activity.isSelf && !this.activity.isFriend
        ? this.activity.rl_add_friend.getBottom() : this.activity.topBar.holder.container_top_bar.getBottom()));
  }

  /**
   * Scroll state changes are not used; position alone decides the style.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
