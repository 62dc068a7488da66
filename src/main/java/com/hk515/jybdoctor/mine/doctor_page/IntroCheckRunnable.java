/*
 * Shows the intro's more button only when the intro text runs past three lines, and in that case
 * also toggles the activity's expanded state once.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.view.View;

/**
 * 介绍内容超过三行时显示"更多"按钮
 */
class IntroCheckRunnable implements Runnable {
    final DoctorPageActivity activity;

    IntroCheckRunnable(DoctorPageActivity doctorPageActivity) {
        activity = doctorPageActivity;
    }

    @Override
    public void run() {
        if (activity.introHolder.text_intro_content.getLineCount() > 3) {
            activity.introHolder.btn_intro_more.setVisibility(View.VISIBLE);
        } else {
            activity.introHolder.btn_intro_more.setVisibility(View.GONE);
        }

        // Reads back the visibility just set, so the toggle runs exactly when the line count was
        // above three.
        if (activity.introHolder.btn_intro_more.getVisibility() == View.VISIBLE)
            activity.toggleIntroExpanded();
    }
}
