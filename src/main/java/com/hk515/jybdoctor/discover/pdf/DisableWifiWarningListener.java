/*
 * Confirming the Wi-Fi warning dialog clears DocumentOpener.showWifiWarning, so later PDF opens
 * skip that warning.
 */
package com.hk515.jybdoctor.discover.pdf;

import com.hk515.jybdoctor.helper.DialogHelper;

final class DisableWifiWarningListener implements DialogHelper.ChoiceCallback {
    @Override
    public void onConfirm(int which) {
        DocumentOpener.showWifiWarning = false;
    }

    @Override
    public void onCancel(int which) {

    }
}
