/*
 * Turns the doctor-friend response into ShareFriendInfo rows, adds them to the shared friends list
 * and sorts that list by pinyin. The response itself is returned unchanged, so the mapper works
 * only through its side effect on the list.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ShareFriendInfo;
import com.hk515.jybdoctor.helper.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;

class DoctorFriendListMapper implements Func1<Response, Response>
{
	final ShareDoctorOrChatRoomActivity activity;
	final List friends;

	DoctorFriendListMapper(ShareDoctorOrChatRoomActivity activity, List friends)
	{
		this.activity = activity;
		this.friends = friends;
	}

	@Override
	public Response call(Response response)
	{
		JSONArray list = response.jsonObject.optJSONArray("data");
		// A missing or empty "data" array adds nothing and skips the sort.
		if (list != null && list.length() > 0)
		{
			for (int index = 0; index < list.length(); index++)
			{
				ShareFriendInfo info = new ShareFriendInfo();
				JSONObject o = list.optJSONObject(index);
				info.hkId = o.optString("doctorUserId");
				info.chatId = o.optString("accid");
				info.name = o.optString("doctorName");
				info.setPhotoUrl(o.optString("avatarUrl"));
				// Share object 1 marks a doctor; ShareItemClickCallback turns it into a "doc_" id
				// with role 1.
				info.setShareObject(1);
				info.setSpellName(o.optString("doctorSpellName"));
				info.setFirstPinYin(AppUtils.getFirstPinYinLetter(info.name));
				friends.add(info);
			}
			// The sort covers entries already in the list as well as the new ones.
			AppUtils.sortByPinYin(friends);
		}
		return response;
	}
}
