/*
 * Handler for the recent-conversations share screen; it reads the message's what code and takes no
 * action for any message.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.os.Handler;
import android.os.Message;

class ShareRecentlyHandler extends Handler
{
	final ShareRecentlyDoctorActivity activity;

	ShareRecentlyHandler(ShareRecentlyDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// no message is handled on this screen
		int what = msg.what;
	}
}
