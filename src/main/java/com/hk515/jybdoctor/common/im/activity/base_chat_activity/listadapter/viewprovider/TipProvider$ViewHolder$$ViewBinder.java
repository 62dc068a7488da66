/*
 * Binds the two views of a tip row, the time label and the link-aware tip text, failing at bind if
 * either id is absent, and nulls both fields in unbind.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class TipProvider$ViewHolder$$ViewBinder<T extends TipProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.text_tip, "field 'text_tip'");
    target.text_tip = finder.castView(view, R.id.text_tip, "field 'text_tip'");
  }

  @Override public void unbind(T target) {
    target.text_time = null;
    target.text_tip = null;
  }
}
