package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.doctor.helper.AnnouncementHelper;

class OppositeContentMapper implements rx.b.f<Boolean, String> {
	final DoctorGroupChatActivity activity;

	OppositeContentMapper(DoctorGroupChatActivity doctorGroupChatActivity) {
		this.activity = doctorGroupChatActivity;
	}

	@Override
	public String a(Boolean bool) {
		AnnouncementHelper.disableAutoShow(BaseChatActivity.currentConversation.getOppositeVcard().hkId);
		return AnnouncementHelper.getAnnouncement(BaseChatActivity.currentConversation.getOppositeVcard().chatId).content;
	}
}
