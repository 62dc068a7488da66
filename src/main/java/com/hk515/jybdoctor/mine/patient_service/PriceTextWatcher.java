/*
 * Links PriceDialog's free price box to its preset options.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches PriceDialog's price box: once a price is typed, no preset box stays checked.
 */
class PriceTextWatcher implements TextWatcher {

    final PriceDialog dialog;

    PriceTextWatcher(PriceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            int[] presets = dialog.activity.getResources().getIntArray(dialog.arrayId);
            // Updates at most the first three presets read from the dialog's array resource,
            // passing true for each; updatePresetBox decides what true does.
            for (int i = 0; i < 3 && i < presets.length; i++) {
                dialog.updatePresetBox(i, presets, true);
            }
            // -1 means no preset index is selected. Clearing the box (length 0) leaves the
            // selection as it was.
            dialog.selectedIndex = -1;
        }
    }
}
