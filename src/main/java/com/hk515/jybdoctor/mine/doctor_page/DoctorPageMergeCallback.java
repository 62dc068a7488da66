/*
 * Joins two requests through RxHttpMerge and reacts to each response by the status of both: the
 * page is drawn once the first succeeded and the second is no longer running, while a failed first
 * request shows the failure state.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.RxHttpMerge;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

class DoctorPageMergeCallback extends RxHttpMerge {
  final DoctorPageActivity activity;

  DoctorPageMergeCallback(DoctorPageActivity activity, CompositeSubscription subscriptions, Observable first, Observable second) {
    super(subscriptions, first, second);
    this.activity = activity;
  }

  @Override
  public void onResponse(Response response) {
    // Only the second request's completion matters, not its outcome, so a failed second still lets
    // the page show.
    if (this.statuses[0] == RxHttpMerge.Status.SUCCESS) {
      if (this.statuses[1] != RxHttpMerge.Status.DOING) {
        this.activity.refreshBaseInfo();
        // Posting to a view runs the top bar update after the current layout pass.
        this.activity.topBar.holder.top_right2.post(new DoctorPageScrollTopRunnable(this));
        HttpUtils.hideLoadState(this.activity);
      }
    } else if (this.statuses[0] == RxHttpMerge.Status.FAILED) {
      HttpUtils.showFailureState(this.activity, this.activity);
    }
  }
}
