/*
 * Click listener that hands the typed name back to the caller and closes NameActivity.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.view.View;

import com.hk515.util.ActivityUtils;

class NameConfirmClickListener implements View.OnClickListener
{
    final NameActivity activity;

    NameConfirmClickListener(NameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String doctorName = activity.nameEdit.getText().toString();
        // The result has to be set before finish() so the caller receives it; an empty field comes
        // back as an empty string.
        ActivityUtils.setResultWithExtra(activity, Activity.RESULT_OK, "EXTRA_KEY_NAME", doctorName);
        activity.finish();
    }
}
