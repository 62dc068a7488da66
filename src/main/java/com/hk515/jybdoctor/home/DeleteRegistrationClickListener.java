/*
 * Asks the user to confirm deleting the shown registration before any delete request is sent.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.helper.DialogHelper;

class DeleteRegistrationClickListener implements View.OnClickListener {

    final RegistrationDetailsActivity activity;

    DeleteRegistrationClickListener(RegistrationDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 删除预约
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The warning says that deleting also cancels the booking for the patient; the request
        // itself is sent by DeleteRegistrationConfirmListener.
        DialogHelper.showConfirmDialog(activity, 0, "删除预约同时会通知患者取消此次预约记录", new DeleteRegistrationConfirmListener(this));
    }
}
