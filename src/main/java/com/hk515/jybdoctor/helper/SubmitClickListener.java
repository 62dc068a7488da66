/*
 * On a click, reports the typed text to onResult first, so the callback receives even text that is
 * too long. Dismissal then depends on length: 50 characters close the dialog, while 51 leave it
 * open.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final DialogHelper.InputCallback listener;
    final Activity activity;

    SubmitClickListener(DialogHelper.InputCallback listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onResult(DialogHelper.editText.getText().toString());
        }
        if (DialogHelper.editText.getText().toString().length() < 51) {
            // 输入不超过50字时才关闭dialog
            DialogHelper.dismissDialogs(activity);
        }
    }
}
