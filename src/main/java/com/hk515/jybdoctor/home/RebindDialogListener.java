/*
 * Choice callbacks for the rebind-phone dialog. Confirming reports one action and opens
 * RebindMobilePhoneActivity with EXTRA_IS_FROM_MAIN_ACTIVITY set to true. Cancelling only reports
 * a different action, and neither path reads the action argument.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.set.RebindMobilePhoneActivity;

class RebindDialogListener implements DialogHelper.ChoiceCallback {
    final MainIndexFragment fragment;

    RebindDialogListener(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(int action) {
        DataReportManager.getInstance().reportAction("yk6002B2");
        Intent rebindPhone = new Intent(fragment.getActivity(), RebindMobilePhoneActivity.class);
        rebindPhone.putExtra("EXTRA_IS_FROM_MAIN_ACTIVITY", true);
        fragment.startActivity(rebindPhone);
    }

    @Override
    public void onCancel(int action) {
        DataReportManager.getInstance().reportAction("yk6002B1");
    }
}
