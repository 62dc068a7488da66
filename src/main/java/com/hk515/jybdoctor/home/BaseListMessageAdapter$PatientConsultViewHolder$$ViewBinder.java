/*
 * Binds the text_time and text_unread_count views of a PatientConsultViewHolder through
 * ButterKnife's Finder, which fails with the field name when a view is missing. unbind clears both
 * references.
 */
package com.hk515.jybdoctor.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class BaseListMessageAdapter$PatientConsultViewHolder$$ViewBinder<T extends BaseListMessageAdapter.PatientConsultViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.text_unread_count, "field 'text_unread_count'");
    target.text_unread_count = finder.castView(view, R.id.text_unread_count, "field 'text_unread_count'");
  }

  @Override public void unbind(T target) {
    target.text_time = null;
    target.text_unread_count = null;
  }
}
