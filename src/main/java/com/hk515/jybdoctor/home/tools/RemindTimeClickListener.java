/*
 * Opens a dialog with a wheel of reminder options taken from activity.remindOptions.
 * RemindWheelListener records each scrolled choice on the activity, and RemindConfirmListener
 * applies it to visitInfo when the user confirms.
 */
package com.hk515.jybdoctor.home.tools;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.views.WheelView;

import java.util.Arrays;

class RemindTimeClickListener implements View.OnClickListener {
    final VisitComplilePlanActivity activity;

    RemindTimeClickListener(VisitComplilePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View lookView = LayoutInflater.from(activity).inflate(R.layout.wheel_view, null);
        WheelView nameWheel = (WheelView) lookView.findViewById(R.id.wheel_view_wv);
        nameWheel.setOffset(2);
        nameWheel.setItems(Arrays.asList(activity.remindOptions));
        if (activity.visitInfo != null) {
            // The start position is the stored reminder type minus one. For example, type 5
            // selects position 4, which is the same position used when visitInfo is null.
            nameWheel.setSeletion(activity.visitInfo.getRemindType() - 1);
        } else {
            nameWheel.setSeletion(4);
        }
        nameWheel.setOnWheelViewListener(new RemindWheelListener(this));
        new AlertDialog.Builder(activity).setTitle("请选择提醒时间").setView(lookView)
                .setPositiveButton("确  定", new RemindConfirmListener(this)).show();
    }
}
