/*
 * Runnable whose run method does nothing; it only holds the fragment reference.
 */
package com.hk515.jybdoctor.mine;

class MineIndexEmptyRunnable implements Runnable {
  final MineIndexFragment fragment;

  MineIndexEmptyRunnable(MineIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
  }
}
