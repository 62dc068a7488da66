package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Extends ButterKnife's debouncing listener, so a second click arriving right after the first is
 * dropped before the fragment sees it.
 */
class MineIndexBinderClickListener extends DebouncingOnClickListener {
  final MineIndexFragment$$ViewBinder binder;

  final MineIndexFragment fragment;

  MineIndexBinderClickListener(MineIndexFragment$$ViewBinder paramMineIndexFragment$$ViewBinder, MineIndexFragment paramMineIndexFragment) {
    this.binder = paramMineIndexFragment$$ViewBinder;
    this.fragment = paramMineIndexFragment;
  }

  @Override
  public void doClick(View paramView) {
    // Every bound view goes to the fragment's single onClick.
    this.fragment.onClick(paramView);
  }
}
