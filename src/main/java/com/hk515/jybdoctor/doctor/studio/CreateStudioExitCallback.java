/*
 * Exit dialog callback for the create-studio screen: confirm and cancel both set RESULT_OK with an
 * empty Intent and finish the activity.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.content.Intent;

import com.hk515.jybdoctor.helper.DialogHelper;

class CreateStudioExitCallback implements DialogHelper.ChoiceCallback {
    final CreateStudioActivity activity;

    CreateStudioExitCallback(CreateStudioActivity createStudioActivity) {
        activity = createStudioActivity;
    }

    @Override
    public void onConfirm(int which) {
        // Delegating keeps one exit path for both choices.
        onCancel(which);
    }

    @Override
    public void onCancel(int which) {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
