/*
 * ButterKnife binder for GroupAnnouncementEidtActivity: bind finds etNotice and tvNumber by id as
 * required views and casts them into the target's fields, and unbind sets both fields back to
 * null.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class GroupAnnouncementEidtActivity$$ViewBinder<T extends GroupAnnouncementEidtActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etNotice, "field 'etNotice'");
    target.etNotice = finder.castView(view, R.id.etNotice, "field 'etNotice'");
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
  }

  @Override public void unbind(T target) {
    target.etNotice = null;
    target.tvNumber = null;
  }
}
