/*
 * Top-bar listener installed by GroupIndexFragment.onMainActivityReady. The primary action only
 * reports action yk2000B1, and the secondary action does nothing.
 */
package com.hk515.jybdoctor.doctor;

import com.hk515.jybdoctor.common.TopBarUtils;
import com.hk515.jybdoctor.common.datareport.DataReportManager;

class GroupTopBarListener implements TopBarUtils.TopbarListener {
    final GroupIndexFragment fragment;

    GroupTopBarListener(GroupIndexFragment groupIndexFragment) {
        fragment = groupIndexFragment;
    }

    @Override
    public void onPrimaryAction() {
        DataReportManager.getInstance().reportAction("yk2000B1");
    }

    @Override
    public void onSecondaryAction() {
    }
}
