/*
 * Restores the fragment's saved scroll offset once, on the next global layout of its scroll view.
 */
package com.hk515.jybdoctor.mine;

import android.view.ViewTreeObserver;

class MineIndexLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final MineIndexFragment fragment;

  MineIndexLayoutListener(MineIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGlobalLayout() {
    // Unregistering first keeps this to one restore, so later relayouts do not reset the scroll.
    this.fragment.mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    this.fragment.mScrollView.setScrollY(this.fragment.savedScrollY);
  }
}
