/*
 * Fills a TipOffActivity.ViewHolder's reason text and check mark from a row view, and clears them
 * again on unbind. The check mark is kept as a plain View because only its visibility is used.
 * Both ids must be present in the row layout.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class TipOffActivity$ViewHolder$$ViewBinder<T extends TipOffActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_times, "field 'tv_times'");
    target.tv_times = finder.castView(view, R.id.tv_times, "field 'tv_times'");
    view = finder.findRequiredView(source, R.id.img_check, "field 'img_check'");
    target.img_check = view;
  }

  @Override
  public void unbind(T target) {
    target.tv_times = null;
    target.img_check = null;
  }
}
