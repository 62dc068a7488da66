/*
 * Binds TipOffActivity's list view and OK button from the layout. It wires the button's click to a
 * TipOffClickListener built from this binder and the target, and unbind clears both fields. Both
 * views are required, so ButterKnife fails the bind when either id is absent.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class TipOffActivity$$ViewBinder<T extends TipOffActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
    view.setOnClickListener(
      new TipOffClickListener(
        this, target)
    );
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.btnOk = null;
  }
}
