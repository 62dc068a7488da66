/*
 * Click listener that empties the NameActivity name field, leaving the activity open and its
 * result unchanged.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.view.View;

class NameClearClickListener implements View.OnClickListener
{
    final NameActivity activity;

    NameClearClickListener(NameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.nameEdit.setText("");
    }
}
