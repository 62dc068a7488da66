/*
 * Rx mapping step that turns the studio-info reply's data object into a Studio, stores it on the
 * same Response as obj1 and returns that Response. When data is missing, the Response passes
 * through with obj1 unchanged. For a logged-in user it also saves vcards for the studio and, when
 * the reply names one, for its fans group.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

import rx.functions.Func1;

final class StudioResponseMapper implements Func1<Response, Response> {
	@Override
	public Response call(Response response) {
		// response.jsonObject is dereferenced, so it must not be null; only its data object is
		// read.
		JSONObject json = response.jsonObject.optJSONObject("data");
		if (json != null) {
			Studio studio = new Studio(json.optString("workingGroupId"),
					json.optString("teamId"),
					json.optString("name"), 6);
			studio.setOwner(json.optString("ownerUserId"), "",
					json.optString("ownerUserName"));
			studio.setMembersCount(json.optInt("workingMemberCount"));
			studio.setIsJoined(json.optBoolean("isInternalMember"));
			studio.setHomePagePicUrl(json.optString("photo"));
			studio.intro = json.optString("introduction");
			studio.isJoined = (json.optBoolean("isInternalMember"));
			studio.shareUrl = json.optString("shareUrl");
			// chatGroupStatus, nowUserCount and leftGroupUserCount fill the fans group's status,
			// current count and remaining join limit, and missing ints read as 0.
			studio.setFansGroupStatus(json.optInt("chatGroupStatus"));
			studio.setGoodAtLables(StudioRequests.parseGoodAtLabels(json.optJSONArray("goodAtLabel")));
			studio.setIsChatGroupMember(json.optBoolean("isChatGroupMember"));
			studio.setFansGroupMemberCount(json.optInt("nowUserCount"));
			studio.membersCount = json.optInt("workingMemberCount");
			studio.setHasMoreArticle(json.optBoolean("hasMoreArticle"));
			studio.setArticles(StudioRequests.parseArticles(json.optJSONArray("articles")));
			studio.setFansGroupLeftJoinLimit(json.optInt("leftGroupUserCount"));
			// communicationTeamId becomes the fans-group chat id and communicationGroupId its hk
			// id, the id JoinFansGroupListener later queries.
			studio.setFansGroupChatId(json.optString("communicationTeamId"));
			studio.setFansGroupHkId(json.optString("communicationGroupId"));
			studio.setFansGroupName(json.optString("communicationGroupName"));
			studio.setFansGroupAvatarUrl(json.optString("communicationCovUrl"));
			// 保存工作室及交流群名片到数据库
			if (UserSession.getInstance().isLogin()) {
				String selfHkid = UserSession.getInstance().getUser().hkId;
				// The studio vcard uses the Studio's roomHkId, roomRole, roomChatId and roomName
				// fields, with an empty picture URL.
				Vcard vcard = new Vcard(selfHkid,
						studio.roomHkId, studio.roomRole,
						studio.roomChatId, studio.roomName, "", 0, 0);
				VcardDao.saveVcard(vcard);
				// The fans-group vcard, with role 5, is saved only when the reply named a group.
				if (!StringUtils2.isEmpty(studio.getFansGroupHkId())) {
					VcardDao.saveVcard(new Vcard(selfHkid, studio.getFansGroupHkId(),
							5, studio.getFansGroupChatId(), studio.getFansGroupName(),
							studio.getFansGroupAvatarUrl(), 0, 0));
				}
			}
			response.obj1 = studio;
		}
		return response;
	}
}
