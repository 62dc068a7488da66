/*
 * Supplies the name on a conversation's opposite vcard as the text BaseSearchList matches the
 * search input against.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.helper.BaseSearchList;

class RecentlyNameExtractor implements BaseSearchList.TextExtractor<Conversation>
{
	final ShareRecentlyDoctorActivity activity;

	RecentlyNameExtractor(ShareRecentlyDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public String extract(Conversation c)
	{
		// Each conversation must have a non-null opposite vcard.
		return c.getOppositeVcard().name;
	}
}
