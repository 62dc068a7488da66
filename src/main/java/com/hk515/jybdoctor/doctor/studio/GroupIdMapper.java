/*
 * Rx mapping step that returns each Response unchanged. On a successful response it copies
 * data.workingGroupId into the activity's studio.roomHkId, so later steps in the chain see that
 * group id.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.util.StringUtils2;

import rx.functions.Func1;

class GroupIdMapper implements Func1<Response, Response>
{
	final CreateStudioActivity activity;

	GroupIdMapper(CreateStudioActivity act)
	{
		activity = act;
	}

	@Override
	public Response call(Response response)
	{
		if (response.isSuccess)
		{
			String groupId = response.jsonObject.optJSONObject("data").optString("workingGroupId");
			// An empty workingGroupId leaves the existing roomHkId as it was.
			if (StringUtils2.isEmpty(groupId) == false)
			{
				activity.studio.roomHkId = groupId;
			}
		}
		return response;
	}
}
