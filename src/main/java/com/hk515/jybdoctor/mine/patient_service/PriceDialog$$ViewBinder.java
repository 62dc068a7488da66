/*
 * Binds PriceDialog's three preset boxes, price field, confirm button and keyboard from the
 * dialog's content view. bind stores each found view in target and gives the three boxes and the
 * button their own click listener object. unbind clears the six fields and leaves the listeners on
 * the views.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class PriceDialog$$ViewBinder<T extends PriceDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required, so the layout must contain all six. The shared view local lets one
   * lookup feed both the field and setOnClickListener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvLabelOne, "field 'tvLabelOne' and method 'onClick'");
    target.tvLabelOne = finder.castView(view, R.id.tvLabelOne, "field 'tvLabelOne'");
    view.setOnClickListener(
      new PriceDialogClickListener(this,target));
    view = finder.findRequiredView(source, R.id.tvLabelTwo, "field 'tvLabelTwo' and method 'onClick'");
    target.tvLabelTwo = finder.castView(view, R.id.tvLabelTwo, "field 'tvLabelTwo'");
    view.setOnClickListener(
      new PriceDialogClickListener2(this,target));
    view = finder.findRequiredView(source, R.id.tvLabelThr, "field 'tvLabelThr' and method 'onClick'");
    target.tvLabelThr = finder.castView(view, R.id.tvLabelThr, "field 'tvLabelThr'");
    view.setOnClickListener(
      new PriceDialogClickListener3(this,target));
    // etPrice and keyboard take no listener here; PriceDialog attaches its own watcher and key
    // listener after binding.
    target.etPrice = finder.castView(finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'"), R.id.etPrice, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    view.setOnClickListener(
      new PriceDialogClickListener4(this,target));
    target.keyboard = finder.castView(finder.findRequiredView(source, R.id.keyboard, "field 'keyboard'"), R.id.keyboard, "field 'keyboard'");
  }

  @Override public void unbind(T target) {
    target.tvLabelOne = null;
    target.tvLabelTwo = null;
    target.tvLabelThr = null;
    target.etPrice = null;
    target.btnConfirm = null;
    target.keyboard = null;
  }
}
