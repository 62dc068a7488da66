/*
 * Rebuilds the letter index bar from the friends' first pinyin letters and then redraws it.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

class IndexBarUpdateRunnable implements Runnable
{
	final BaseShareDoctorActivity activity;

	IndexBarUpdateRunnable(BaseShareDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.friends != null)
		{
			List<String> letters = new ArrayList<>();
			letters.add("*");
			for (BaseFriendInfo friend : activity.friends)
			{
				String c = friend.getFirstPinYin();
				// The membership test is a substring search on the list's text. For example, after
				// "*" and "A" the text is "[*, A]".
				if (!StringUtils2.contains(letters.toString(), c))
				{
					letters.add(c);
				}
			}
			// "#" is appended unless the last letter added is already "#".
			if (!letters.get(letters.size() - 1).equals("#"))
			{
				letters.add("#");
			}
			activity.letterView.letters = letters.toArray(new String[letters.size()]);
			// postInvalidate is used so the redraw can be requested from any thread.
			activity.letterView.postInvalidate();
		}
	}
}
