/*
 * Callback for the upgrade check. It always dismisses the loading view first, then toasts
 * no_new_version when the check succeeded and reported no newer version, or request_fail when the
 * check failed.
 */
package com.hk515.jybdoctor.mine.set;

import android.support.annotation.Nullable;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.upgrade.IUpgradeManager;
import com.hk515.jybdoctor.entity.UpgradeInfo;
import com.hk515.util.ToastUtils;

class UpgradeCheckListener implements IUpgradeManager.UpgradeCheckCallback {
    final SettingActivity activity;

    UpgradeCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(boolean succ, @Nullable UpgradeInfo updateInfo) {
        HttpUtils.dismissLoading();
        // A successful result that reports a newer version, or that carries null info, shows no
        // toast here.
        if(succ && updateInfo != null && !updateInfo.isHasNewVersion()) {
            ToastUtils.show(R.string.no_new_version);
        }

        if(!succ) {
            ToastUtils.show(R.string.request_fail);
        }

    }
}
