/*
 * Shows an UpgradeWindow over the current top activity with the given choice callback and the
 * upgrade message. It passes true as the third argument, where ShowUpgradeDialogTask passes false.
 */
package com.hk515.jybdoctor.common.upgrade;

import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.entity.UpgradeInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.LogUtils;

class ShowUpgradeWindowTask implements Runnable {

    final UpgradeManager manager;
    final DialogHelper.ChoiceCallback listener;
    final UpgradeInfo info;

    ShowUpgradeWindowTask(UpgradeManager manager, DialogHelper.ChoiceCallback listener, UpgradeInfo info) {
        this.manager = manager;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        // Any exception while building or showing the window is logged instead of reaching the
        // thread that runs this task.
        try {
            new UpgradeWindow(ActivityStack.getInstance().getTopActivity(),
                    listener, true, info.getUpgradeMessage()).show();
        } catch (Exception e) {
            LogUtils.logException("com.hk515.utils.upgrade:UpgradeUtils",
                    "show upgrade window error", e);
        }
    }

}
