/*
 * Confirms a number picked in the time dialog and writes it, with its unit, into valueView.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.util.ToastUtils;

final class ConfirmTimeClickListener implements View.OnClickListener {
    final TextView valueView;
    final TextView hintView;
    final Activity activity;

    ConfirmTimeClickListener(TextView valueView, TextView hintView, Activity activity) {
        this.valueView = valueView;
        this.hintView = hintView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A selectedDate of 0 means nothing was picked, so a toast asks for a time and the dialog
        // stays open.
        if (DialogHelper.selectedDate == 0) {
            ToastUtils.show("请选择时间");
        } else {
            // The picked number is stored as a tag so it can be read back later apart from the
            // displayed text.
            valueView.setTag(R.id.TAG_VISIT_MODEL_LIST_SELECTED_INDEX, Integer.valueOf(DialogHelper.selectedDate));
            // The time-type tag must be set to an Integer before any click, because unboxing a
            // missing tag throws. Type 1 gives days, 2 weeks and 3 months: for example, 3 with
            // type 2 shows "3周". Any other type leaves the text unchanged.
            switch ((Integer) valueView.getTag(R.id.TAG_VISIT_MODEL_TIME_TYPE)) {
                case 1:
                    valueView.setText(DialogHelper.selectedDate + "天");
                    break;
                case 2:
                    valueView.setText(DialogHelper.selectedDate + "周");
                    break;
                case 3:
                    valueView.setText(DialogHelper.selectedDate + "月");
                    break;
            }
            hintView.setText("距上次");
            // Reset so the next time dialog starts with nothing picked.
            DialogHelper.selectedDate = 0;
            DialogHelper.dismissDialogs(activity);
        }
    }
}
