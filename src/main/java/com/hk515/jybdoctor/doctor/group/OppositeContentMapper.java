/*
 * Maps any Boolean to the announcement content for the current conversation's opposite vcard,
 * ignoring the input value. It first turns off automatic announcement display for that vcard's
 * hkId, then looks the announcement up by its chatId.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.doctor.helper.AnnouncementHelper;
import rx.functions.Func1;

class OppositeContentMapper implements Func1<Boolean, String> {
	final DoctorGroupChatActivity activity;

	OppositeContentMapper(DoctorGroupChatActivity doctorGroupChatActivity) {
		this.activity = doctorGroupChatActivity;
	}

	@Override
	public String call(Boolean bool) {
		AnnouncementHelper.disableAutoShow(BaseChatActivity.currentConversation.getOppositeVcard().hkId);
		return AnnouncementHelper.getAnnouncement(BaseChatActivity.currentConversation.getOppositeVcard().chatId).content;
	}
}
