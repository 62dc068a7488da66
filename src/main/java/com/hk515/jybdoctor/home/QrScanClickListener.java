/*
 * Click handler for the QR-scan entry. When AppUtils.checkNotExperience passes for the fragment's
 * activity, it reports the action and opens CaptureActivity; otherwise the tap does nothing here.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.qrscan.CaptureActivity;
import com.hk515.jybdoctor.helper.AppUtils;

class QrScanClickListener implements View.OnClickListener {
    final MainIndexFragment fragment;

    QrScanClickListener(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.checkNotExperience(fragment.getActivity())) {
            // The report sits inside the check, so taps that the check blocks are not counted.
            DataReportManager.getInstance().reportAction("yk1000B2");
            fragment.startActivity(new Intent(fragment.getActivity(), CaptureActivity.class));
        }
    }
}
