/*
 * ButterKnife binder for GroupAnnouncementActivity: bind finds etNotice and tvTime by id as
 * required views and casts them into the target's fields, and unbind sets both fields back to
 * null.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class GroupAnnouncementActivity$$ViewBinder<T extends GroupAnnouncementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etNotice, "field 'etNotice'");
    target.etNotice = finder.castView(view, R.id.etNotice, "field 'etNotice'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.etNotice = null;
    target.tvTime = null;
  }
}
