/*
 * Opens the quick response management screen, passing the chat's static quickResponses list as
 * EXTRA_DATA with request code 112, then dismisses the quick response popup.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.content.Intent;
import android.view.View;

class QuickResponseClickListener implements View.OnClickListener
{
	final PatientChatActivity activity;

	QuickResponseClickListener(PatientChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, QuickResponseActivity.class);
		intent.putExtra("EXTRA_DATA", PatientChatActivity.quickResponses);
		activity.startActivityForResult(intent, 112);
		activity.quickResponsePopup.dismiss();
	}
}
