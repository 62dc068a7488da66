/*
 * Sends a request to turn the always-free service off, with no tracking event.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

class FreeServiceDisableClickListener implements View.OnClickListener {

    final ServiceChargeActivity activity;

    FreeServiceDisableClickListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    /****
     * 设置禁用永久免费
     * @param v
     */
    @Override
    public void onClick(View v) {
        activity.requestCharge(false);
    }
}
