package com.hk515.jybdoctor.mine;

/**
 * Running it has no effect; the fragment field is never read.
 */
class MineIndexEmptyRunnable implements Runnable {
  final MineIndexFragment fragment;

  MineIndexEmptyRunnable(MineIndexFragment paramMineIndexFragment) {
    this.fragment = paramMineIndexFragment;
  }

  @Override
  public void run() {
  }
}
