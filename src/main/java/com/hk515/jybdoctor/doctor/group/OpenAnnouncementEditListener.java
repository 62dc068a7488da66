/*
 * Opens the announcement editor with the current notice text and room id under request code 100.
 * announcement must already be loaded when the click happens.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.View;

class OpenAnnouncementEditListener implements View.OnClickListener {
    final GroupAnnouncementActivity activity;
    OpenAnnouncementEditListener(GroupAnnouncementActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        GroupAnnouncementEidtActivity.start(activity, activity.announcement.getNoticeStr(),activity.announcement.getHkRoomId(), 100);
    }
}
