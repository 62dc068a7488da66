/*
 * Back-button listener for PersonalDataActivity that finishes the screen and reports RESULT_OK
 * only when the activity's infoChanged flag is set.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.view.View;

class PersonalDataBackClickListener implements View.OnClickListener
{
    final PersonalDataActivity activity;

    PersonalDataBackClickListener(PersonalDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.infoChanged)
            activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
