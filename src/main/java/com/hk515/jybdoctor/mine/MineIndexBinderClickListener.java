/*
 * Forwards each debounced click on a bound view to the fragment's onClick with the same view, so
 * rapid repeat taps are collapsed by the ButterKnife base class first.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineIndexBinderClickListener extends DebouncingOnClickListener {
  final MineIndexFragment$$ViewBinder binder;

  final MineIndexFragment fragment;

  MineIndexBinderClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
