/*
 * Gives BaseSearchList each friend's getSpellName() text, so a search list given both this and
 * FriendNameSelector can match on either field.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

class FriendSpellNameSelector implements BaseSearchList.TextExtractor<BaseFriendInfo> {
	final RemoveRoomMembersActivity activity;

	FriendSpellNameSelector(RemoveRoomMembersActivity removeRoomMembersActivity) {
		this.activity = removeRoomMembersActivity;
	}

	@Override
	public String extract(BaseFriendInfo baseFriendInfo) {
		return baseFriendInfo.getSpellName();
	}
}
