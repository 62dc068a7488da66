/*
 * Handles the choice in a remove-member dialog. Confirming shows the loading indicator and asks
 * StudioRequests.operateStudioMembers to act on the chosen doctor in the activity's room.
 * Cancelling does nothing.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.DialogHelper;

import java.util.ArrayList;
import java.util.List;

class RemoveMemberListener implements DialogHelper.ChoiceCallback
{
	final RemoveStudioMembersActivity activity;
	final DoctorInfo info;

	RemoveMemberListener(RemoveStudioMembersActivity act, DoctorInfo item)
	{
		activity = act;
		info = item;
	}

	@Override
	public void onConfirm(int id)
	{
		HttpUtils.showLoading(activity);
		// The request takes a list, so the single chosen doctor is wrapped in a fresh one-element
		// list.
		List<DoctorInfo> list = new ArrayList<>();
		list.add(info);
		// The reply is delivered to activity.listHandler with what = 186.
		StudioRequests.operateStudioMembers(activity, activity.listHandler, 186, activity.roomHkId, 1, list, 1);
	}

	@Override
	public void onCancel(int id)
	{
	}
}
