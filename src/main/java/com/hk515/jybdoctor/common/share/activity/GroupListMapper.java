/*
 * Converts the group response into ShareFriendInfo rows added to one groups list: chat and
 * communication groups first, then working groups. Each row gets a share object and a room role.
 * ShareItemClickCallback later turns these into a "room_" id and a vcard role. The response itself
 * is returned unchanged.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ShareFriendInfo;
import com.hk515.jybdoctor.helper.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;

class GroupListMapper implements Func1<Response, Response>
{
	final ShareDoctorOrChatRoomActivity activity;
	final List groups;

	GroupListMapper(ShareDoctorOrChatRoomActivity activity, List groups)
	{
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public Response call(Response response)
	{
		JSONObject data = response.jsonObject.optJSONObject("data");
		JSONArray chatGroups = data.optJSONArray("chatGroupsAndCommunicationGroups");
		JSONArray workingGroups = data.optJSONArray("workingGroups");
		// Each array is checked on its own, so one kind of group can load without the other.
		if (chatGroups != null && chatGroups.length() > 0)
		{
			for (int index = 0; index < chatGroups.length(); index++)
			{
				ShareFriendInfo info = new ShareFriendInfo();
				JSONObject o = chatGroups.optJSONObject(index);
				info.hkId = o.optString("groupId");
				info.chatId = o.optString("teamId");
				info.name = o.optString("groupChatName");
				info.setPhotoUrl(o.optString("groupChatCovUrl"));
				info.setShareGroupCount(o.optInt("nowUserCount"));
				// groupType 1 gives share object 2 and room role 4. Any other value gives share
				// object 4 and room role 5, including a missing groupType, which optInt reads as
				// 0.
				info.setShareObject(o.optInt("groupType") == 1 ? 2 : 4);
				info.setSpellName(AppUtils.toPinyin(info.name));
				info.setRoomRole(o.optInt("groupType") == 1 ? 4 : 5);
				// Every group row gets the same index letter, while doctor rows take the first
				// pinyin letter of the name.
				info.setFirstPinYin("群");
				groups.add(info);
			}
		}
		if (workingGroups != null && workingGroups.length() > 0)
		{
			for (int index = 0; index < workingGroups.length(); index++)
			{
				ShareFriendInfo info = new ShareFriendInfo();
				JSONObject o = workingGroups.optJSONObject(index);
				info.hkId = o.optString("workingGroupId");
				info.chatId = o.optString("teamId");
				info.name = o.optString("name");
				// Working groups get a fixed literal instead of a cover URL, along with share
				// object 3 and room role 6.
				info.setPhotoUrl("木有");
				info.setShareGroupCount(o.optInt("memberCount"));
				info.setShareObject(3);
				info.setSpellName(AppUtils.toPinyin(info.name));
				info.setRoomRole(6);
				info.setFirstPinYin("群");
				groups.add(info);
			}
		}
		return response;
	}
}
