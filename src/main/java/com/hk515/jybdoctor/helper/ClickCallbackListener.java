/*
 * On a click, passes the current text of the shared DialogHelper.editText to onResult. It
 * dismisses nothing, and with a null callback the click has no effect.
 */
package com.hk515.jybdoctor.helper;

import android.view.View;

final class ClickCallbackListener implements View.OnClickListener {
    final DialogHelper.InputCallback listener;

    ClickCallbackListener(DialogHelper.InputCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onResult(DialogHelper.editText.getText().toString());
        }
    }
}
