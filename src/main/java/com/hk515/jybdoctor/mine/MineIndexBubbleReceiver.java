package com.hk515.jybdoctor.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to "action_bubble" broadcasts and ignores every other action.
 */
class MineIndexBubbleReceiver extends BroadcastReceiver {
  final MineIndexFragment fragment;

  MineIndexBubbleReceiver(MineIndexFragment paramMineIndexFragment) {
    this.fragment = paramMineIndexFragment;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    switch (paramIntent.getAction()) {
        case "action_bubble":
          // Reloads the bubble and count values held by the fragment.
          this.fragment.updateBubbleAndCounts();
          break;
        default:
          break;
    }
  }
}
