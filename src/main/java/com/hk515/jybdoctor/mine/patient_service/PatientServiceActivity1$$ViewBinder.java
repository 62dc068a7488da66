/*
 * Wires PatientServiceActivity1's nine view fields to the views in its layout and attaches the
 * listeners. bind finds each view by id, casts it into the matching field of target, and gives the
 * three check boxes and the three price rows a listener object built from this binder and the
 * target. unbind only clears the fields again.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class PatientServiceActivity1$$ViewBinder<T extends PatientServiceActivity1> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the id is missing from source, so
   * every listed id must exist in the layout. The view local is reused so that one lookup supplies
   * both the field and the listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cheboxPhotoConsult, "field 'cheboxPhotoConsult' and method 'onCheck'");
    target.cheboxPhotoConsult = finder.castView(view, R.id.cheboxPhotoConsult, "field 'cheboxPhotoConsult'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new PatientServiceSwitchListener(this,target));
    // Text views get no listener, so each is found and cast in one expression.
    target.tvOnePrice = finder.castView(finder.findRequiredView(source, R.id.tvOnePrice, "field 'tvOnePrice'"), R.id.tvOnePrice, "field 'tvOnePrice'");
    view = finder.findRequiredView(source, R.id.llOnePrice, "field 'llOnePrice' and method 'onClick'");
    target.llOnePrice = finder.castView(view, R.id.llOnePrice, "field 'llOnePrice'");
    view.setOnClickListener(
      new PatientServiceClickListener(this,target));
    view = finder.findRequiredView(source, R.id.cheboxPrivateDoc, "field 'cheboxPrivateDoc' and method 'onCheck'");
    target.cheboxPrivateDoc = finder.castView(view, R.id.cheboxPrivateDoc, "field 'cheboxPrivateDoc'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new PatientServiceSwitchListener2(this,target));
    target.tvWeek = finder.castView(finder.findRequiredView(source, R.id.tvWeek, "field 'tvWeek'"), R.id.tvWeek, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.llWeekPrice, "field 'llWeekPrice' and method 'onClick'");
    target.llWeekPrice = finder.castView(view, R.id.llWeekPrice, "field 'llWeekPrice'");
    view.setOnClickListener(
      new PatientServiceClickListener2(this,target));
    target.tvMonth = finder.castView(finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth'"), R.id.tvMonth, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.llMonthPrice, "field 'llMonthPrice' and method 'onClick'");
    target.llMonthPrice = finder.castView(view, R.id.llMonthPrice, "field 'llMonthPrice'");
    view.setOnClickListener(
      new PatientServiceClickListener3(this,target));
    view = finder.findRequiredView(source, R.id.cheboxPatientReport, "field 'cheboxPatientReport' and method 'onCheck'");
    target.cheboxPatientReport = finder.castView(view, R.id.cheboxPatientReport, "field 'cheboxPatientReport'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new PatientServiceSwitchListener3(this,target));
  }

  /**
   * Nulls every field bound above. The listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.cheboxPhotoConsult = null;
    target.tvOnePrice = null;
    target.llOnePrice = null;
    target.cheboxPrivateDoc = null;
    target.tvWeek = null;
    target.llWeekPrice = null;
    target.tvMonth = null;
    target.llMonthPrice = null;
    target.cheboxPatientReport = null;
  }
}
