/*
 * Finds btn_new_group in the source through the ButterKnife finder, casts it and assigns it to the
 * target's field, and unbind sets that field back to null.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.R;

public class PatientGroupingActivity$$ViewBinder<T extends com.hk515.jybdoctor.home.PatientGroupingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_new_group, "field 'btn_new_group'");
    target.btn_new_group = finder.castView(view, R.id.btn_new_group, "field 'btn_new_group'");
  }

  @Override public void unbind(T target) {
    target.btn_new_group = null;
  }
}
