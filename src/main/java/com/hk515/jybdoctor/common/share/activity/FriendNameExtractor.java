/*
 * Gives BaseSearchList a friend's display name as the text that search input is matched against.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

class FriendNameExtractor implements BaseSearchList.TextExtractor<BaseFriendInfo>
{
	final BaseShareDoctorActivity activity;

	FriendNameExtractor(BaseShareDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public String extract(BaseFriendInfo info)
	{
		return info.name;
	}
}
