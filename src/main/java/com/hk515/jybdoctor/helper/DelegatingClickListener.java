/*
 * Click listener that forwards to a wrapped listener, passing the stored button rather than the
 * clicked view; with no wrapped listener a click does nothing.
 */
package com.hk515.jybdoctor.helper;

import android.view.View;
import android.widget.Button;

final class DelegatingClickListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Button button;

    DelegatingClickListener(View.OnClickListener listener, Button button) {
        this.listener = listener;
        this.button = button;
    }

    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onClick(this.button);
        }
    }
}
