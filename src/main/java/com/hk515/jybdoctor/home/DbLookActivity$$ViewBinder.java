/*
 * Wires a DbLookActivity to its layout: it looks up text_content and gives each of the three
 * buttons its own listener object, built from this binder and the target. unbind clears only the
 * field.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class DbLookActivity$$ViewBinder<T extends DbLookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every lookup, so if the inflated layout lacks any of these ids,
    // bind fails at once instead of leaving a null field or an unwired button.
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
    view = finder.findRequiredView(source, R.id.btn_vcard, "method 'onClick'");
    view.setOnClickListener(
      new DbLookFirstClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_conversation, "method 'onClick'");
    view.setOnClickListener(
      new DbLookSecondClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_message, "method 'onClick'");
    view.setOnClickListener(
      new DbLookThirdClickListener(this, target)
    );
  }

  @Override
  public void unbind(T target) {
    // The button listeners stay attached to their views; only the field reference to the TextView
    // is dropped.
    target.text_content = null;
  }
}
