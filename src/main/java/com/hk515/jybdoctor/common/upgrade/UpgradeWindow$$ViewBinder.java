/*
 * Binds UpgradeWindow's text view and two buttons by id and gives each button its own click
 * listener that holds this binder and the target; unbind sets the three fields to null.
 * findRequiredView fails when an id is missing, so the layout must contain all three.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class UpgradeWindow$$ViewBinder<T extends UpgradeWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textContent, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.textContent, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.btnNextTime, "field 'btnNextTime' and method 'onClick'");
    target.btnNextTime = finder.castView(view, R.id.btnNextTime, "field 'btnNextTime'");
    view.setOnClickListener(
      new UpgradeWindowClickListener(
        this, target));
    view = finder.findRequiredView(source, R.id.btnUpgradeNow, "field 'btnUpgradeNow' and method 'onClick'");
    target.btnUpgradeNow = finder.castView(view, R.id.btnUpgradeNow, "field 'btnUpgradeNow'");
    view.setOnClickListener(
      new UpgradeWindowSecondClickListener(
        this, target));
  }

  @Override public void unbind(T target) {
    target.textContent = null;
    target.btnNextTime = null;
    target.btnUpgradeNow = null;
  }
}
