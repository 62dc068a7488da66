/*
 * Fills a holder's imageView and checkBox fields from the R.id.image and R.id.checkbox views
 * inside the given item view, requiring both to exist. On unbind it nulls both, so the holder no
 * longer references the views.
 */
package com.hk515.jybdoctor.common.im.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class SelectImageActivity$ViewHolder$$ViewBinder<T extends SelectImageActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.checkBox = null;
  }
}
