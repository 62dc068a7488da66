/*
 * Runnable that writes a studio's name and member count into the chat top bar, then shows or hides
 * the actions that only members get.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.Studio;

class StudioChatTitleUpdater implements Runnable
{
	final StudioChatCallback parent;
	final Studio studio;

	StudioChatTitleUpdater(StudioChatCallback parent, Studio studio)
	{
		this.parent = parent;
		this.studio = studio;
	}

	@Override
	public void run()
	{
		// The count is appended in full-width parentheses only when it is non-zero. For example,
		// name "A" with 12 members gives "A（12）", and with 0 members gives just "A".
		parent.activity.topBar.setTitle(studio.roomName + (studio.membersCount == 0 ? "" : "（" + studio.membersCount + "）"));
		// Joined users get the settings and announcement icons, both with the activity as
		// listener. Otherwise only the top_right2 slot is hidden.
		if (studio.isJoined)
		{
			parent.activity.topBar.setRight2Icon(R.drawable.ic_group_chat_set, parent.activity).setRight3Icon(R.drawable.ic_group_announcement, parent.activity);
		}
		else
		{
			parent.activity.topBar.holder.top_right2.setVisibility(View.GONE);
		}
	}
}
