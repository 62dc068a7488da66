/*
 * Gives BaseSearchList the friend's name field as the searchable text for each item.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

class FriendNameSelector implements BaseSearchList.TextExtractor<BaseFriendInfo> {
	final RemoveRoomMembersActivity activity;

	FriendNameSelector(RemoveRoomMembersActivity removeRoomMembersActivity) {
		this.activity = removeRoomMembersActivity;
	}

	@Override
	public String extract(BaseFriendInfo baseFriendInfo) {
		return baseFriendInfo.name;
	}
}
