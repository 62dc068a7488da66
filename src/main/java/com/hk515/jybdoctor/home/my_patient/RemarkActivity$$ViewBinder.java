/*
 * ButterKnife binder for RemarkActivity. bind looks up the three required views, casts them into
 * the activity's fields and wires the save button to RemarkBinderClickListener, while unbind
 * clears the fields.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class RemarkActivity$$ViewBinder<T extends RemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so the
    // layout ids and field names must stay in step.
    view = finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.etRemark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    view.setOnClickListener(new RemarkBinderClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.etRemark = null;
    target.tvNumber = null;
    target.btnSave = null;
  }
}
