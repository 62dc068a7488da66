/*
 * Editor action listener that returns true for every action, marking each one handled whatever the
 * action id or key event.
 */
package com.hk515.jybdoctor.helper;

import android.view.KeyEvent;
import android.widget.TextView;

final class ConsumeEditorActionListener implements TextView.OnEditorActionListener {
    ConsumeEditorActionListener() {
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return true;
    }
}
