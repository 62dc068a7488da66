package com.hk515.jybdoctor.home.patient_chat;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * On confirm, stops the order service for the current conversation's patient. The result goes to
 * handler with code 216. Cancel does nothing.
 */
class PatientChatCallback implements DialogHelper.ChoiceCallback
{
	final PatientChatActivity activity;

	PatientChatCallback(PatientChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfirm(int identity)
	{
		HttpUtils.showLoading(activity);
		PatientChatApi.stopPatientOrderService(activity, activity.handler, 216, BaseChatActivity.currentConversation.getOppositeVcard().hkId);
	}

	@Override
	public void onCancel(int identity)
	{
	}
}
