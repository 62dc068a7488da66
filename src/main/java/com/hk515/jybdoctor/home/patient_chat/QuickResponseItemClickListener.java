/*
 * Sends the tapped quick response's name as chat text, then closes the popup if it exists and is
 * showing.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.BaseEntity;

class QuickResponseItemClickListener implements AdapterView.OnItemClickListener
{
	final PatientChatActivity activity;

	QuickResponseItemClickListener(PatientChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter's items must be BaseEntity instances, or this cast throws.
		BaseEntity quickResponse = (BaseEntity) parent.getAdapter().getItem(position);
		activity.sendText(quickResponse.getName());
		if (activity.quickResponsePopup != null && activity.quickResponsePopup.isShowing())
		{
			activity.quickResponsePopup.dismiss();
		}
	}
}
