/*
 * Shows the soft keyboard for the given activity's content edit field when run; because it is a
 * Runnable, it can be posted to a handler or view.
 */
package com.hk515.jybdoctor.home.patient_chat;

import com.hk515.util.KeyboardUtils;

class ShowEditTextRunnable implements java.lang.Runnable
{
	final BaseQuickResponseOperationActivity activity;

	ShowEditTextRunnable(BaseQuickResponseOperationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		KeyboardUtils.showKeyboard(activity, activity.editText.contentEdit);
	}
}
