/*
 * Timer task that dismisses its owner's dialog, running on the timer's background thread.
 */
package com.hk515.jybdoctor.helper;

import java.util.TimerTask;

// 延时关闭字号选择弹窗
class DismissTimerTask extends TimerTask {
    final TextSizeClickListener owner;

    DismissTimerTask(TextSizeClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.dialog.dismiss();
    }
}
