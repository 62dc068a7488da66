/*
 * Listens for broadcasts and, only for the action_bubble action, asks the fragment to refresh its
 * bubble and count badges; every other action is ignored.
 */
package com.hk515.jybdoctor.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MineIndexBubbleReceiver extends BroadcastReceiver {
  final MineIndexFragment fragment;

  MineIndexBubbleReceiver(MineIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The intent must carry an action: a switch on a null String throws NullPointerException.
    switch (intent.getAction()) {
        case "action_bubble":
          this.fragment.updateBubbleAndCounts();
          break;
        default:
          break;
    }
  }
}
