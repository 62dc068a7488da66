/*
 * Gives BaseSearchList a friend's spelled-out name, so a search can match on pinyin as well as on
 * the name.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

class FriendSpellNameExtractor implements BaseSearchList.TextExtractor<BaseFriendInfo>
{
	final BaseShareDoctorActivity activity;

	FriendSpellNameExtractor(BaseShareDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public String extract(BaseFriendInfo info)
	{
		return info.getSpellName();
	}
}
