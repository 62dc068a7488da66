/*
 * Binds the five PatientConsultActivity view fields to their layout views by id, and clears them
 * again on unbind. findRequiredView fails when a view is absent from the layout, and castView
 * converts each view to the field's declared type, so the ids and field types here must match both
 * the activity and its layout.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.views.BaseViewPager;
import com.hk515.jybdoctor.views.ViewPagerIndicator;

public class PatientConsultActivity$$ViewBinder<T extends PatientConsultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbUnRead, "field 'rbUnRead'");
    target.rbUnRead = finder.castView(view, R.id.rbUnRead, "field 'rbUnRead'");
    view = finder.findRequiredView(source, R.id.rbHistory, "field 'rbHistory'");
    target.rbHistory = finder.castView(view, R.id.rbHistory, "field 'rbHistory'");
    view = finder.findRequiredView(source, R.id.rgPatientConsult, "field 'rgPatientConsult'");
    target.rgPatientConsult = finder.castView(view, R.id.rgPatientConsult, "field 'rgPatientConsult'");
    view = finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Nulling every field drops the views' references from the destroyed activity;
   * PatientConsultActivity triggers this through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.rbUnRead = null;
    target.rbHistory = null;
    target.rgPatientConsult = null;
    target.viewPagerIndicator = null;
    target.viewPager = null;
  }
}
