/*
 * Receives an announcement string and asks the group chat screen to show it; text that
 * StringUtils2.isEmpty treats as empty is skipped.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.util.StringUtils2;
import rx.functions.Action1;

class ChatTitleAction implements Action1 {
	final DoctorGroupChatActivity activity;

	ChatTitleAction(DoctorGroupChatActivity doctorGroupChatActivity) {
		this.activity = doctorGroupChatActivity;
	}

	@Override
	public void call(Object o) {
		onAnnouncement((String) o);
    }

    public void onAnnouncement(String announcement) {
        if (!StringUtils2.isEmpty(announcement)) {
            this.activity.showAnnouncement(announcement);
        }
    }
}
