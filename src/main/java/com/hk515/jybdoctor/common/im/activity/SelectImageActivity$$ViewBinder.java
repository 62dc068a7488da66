/*
 * Binds the activity's gridView field to the R.id.gridview view found in the source, failing with
 * the field name if that view is absent, and clears the field on unbind.
 */
package com.hk515.jybdoctor.common.im.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class SelectImageActivity$$ViewBinder<T extends SelectImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
