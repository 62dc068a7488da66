/*
 * Debounced click listener that passes the clicked view unchanged to the fragment's onClick, so
 * that one handler can tell which bound view fired.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineIndexFragmentClickListener extends DebouncingOnClickListener {
  final MineIndexFragment$$ViewBinder binder;

  final MineIndexFragment fragment;

  MineIndexFragmentClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
