/*
 * Like EditorActionListener, it sends the text to onResult and returns true. It then calls
 * DialogHelper.dismissDialogs as well, even when no callback was given, so the callback always
 * sees the text before the dismissal.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionSubmitListener implements TextView.OnEditorActionListener {
    final DialogHelper.InputCallback listener;
    final Activity activity;

    EditorActionSubmitListener(DialogHelper.InputCallback listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (listener != null) {
            listener.onResult(DialogHelper.editText.getText().toString());
        }
        DialogHelper.dismissDialogs(activity);
        return true;
    }
}
