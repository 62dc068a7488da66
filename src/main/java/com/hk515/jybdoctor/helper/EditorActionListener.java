/*
 * On any editor action, passes DialogHelper.editText's text to onResult. It returns true to mark
 * the action handled, so the keyboard's default handling does not run, and it dismisses nothing.
 */
package com.hk515.jybdoctor.helper;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final DialogHelper.InputCallback listener;

    EditorActionListener(DialogHelper.InputCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (listener != null) {
            listener.onResult(DialogHelper.editText.getText().toString());
        }
        return true;
    }
}
