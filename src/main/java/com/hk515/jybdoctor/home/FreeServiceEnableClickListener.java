/*
 * Reports a tracking event and then sends a request to turn the always-free service on.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.common.datareport.DataReportManager;

class FreeServiceEnableClickListener implements View.OnClickListener {

    final ServiceChargeActivity activity;

    FreeServiceEnableClickListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    /****
     * 设置启用永久免费
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        DataReportManager.getInstance().reportAction("yk1231B2");
        // The true argument is the opposite of the disable button's false.
        activity.requestCharge(true);
    }
}
