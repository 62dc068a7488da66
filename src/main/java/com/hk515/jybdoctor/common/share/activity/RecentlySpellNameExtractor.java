/*
 * Supplies a conversation's spelled-out name so that recent conversations can be found by pinyin
 * as well as by name.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.helper.BaseSearchList;

class RecentlySpellNameExtractor implements BaseSearchList.TextExtractor<Conversation>
{
	final ShareRecentlyDoctorActivity activity;

	RecentlySpellNameExtractor(ShareRecentlyDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public String extract(Conversation c)
	{
		return c.spellName;
	}
}
