/*
 * Confirmation dialog callback for removing a friend; cancelling does nothing and confirming
 * starts the delete chain, with the tag ignored both ways.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.helper.DialogHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DoctorPageDeleteDoctorListener implements DialogHelper.ChoiceCallback {
  final DoctorPageActivity activity;

  DoctorPageDeleteDoctorListener(DoctorPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(int tag) {
  }

  @Override
  public void onConfirm(int tag) {
    // Order: the delete request, then the local conversation cleanup on an io thread, then the UI
    // callback on the main thread; the subscription joins the activity's composite set.
    this.activity.subscriptions.add(new DoctorPageDeleteDoctorRequest(this, this.activity).asObservable().observeOn(Schedulers.io()).map(new DoctorPageFriendSyncFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DoctorPageDeleteDoctorCallback(this)));
  }
}
