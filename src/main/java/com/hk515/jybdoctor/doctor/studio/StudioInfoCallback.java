/*
 * Parses one studio's detail response into a Studio, including its fans group fields and articles,
 * and posts it to a Handler under the request code. When a user is logged in, it also saves
 * contact cards through VcardDao: one for the studio and, only if a fans group id is present, one
 * for the fans group. A missing "data" object is reported as success with a null Studio. Failures
 * pass the message on unchanged, with no fallback text.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class StudioInfoCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;

    StudioInfoCallback(Handler handler, int requestCode) {
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Studio studio;
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            studio = null;
        } else {
            studio = new Studio(data.optString("workingGroupId"), data.optString("teamId"), data.optString("name"), 6);
            // The owner avatar argument is empty here; only the owner id and name come from this
            // response.
            studio.setOwner(data.optString("ownerUserId"), "", data.optString("ownerUserName"));
            studio.setHomePagePicUrl(data.optString("photo"));
            studio.intro = data.optString("introduction");
            studio.isJoined = data.optBoolean("isInternalMember");
            studio.membersCount = data.optInt("workingMemberCount");
            studio.shareUrl = data.optString("shareUrl");
            studio.setFansGroupStatus(data.optInt("chatGroupStatus"));
            // optJSONArray returns null for an absent key, so the StudioRequests label and article
            // helpers can receive null here.
            studio.setGoodAtLables(StudioRequests.parseGoodAtLabels(data.optJSONArray("goodAtLabel")));
            studio.setIsChatGroupMember(data.optBoolean("isChatGroupMember"));
            studio.setFansGroupMemberCount(data.optInt("groupUserCount"));
            studio.setHasMoreArticle(data.optBoolean("hasMoreArticle"));
            studio.setArticles(StudioRequests.parseArticles(data.optJSONArray("articles")));
            studio.setFansGroupLeftJoinLimit(data.optInt("leftGroupUserCount"));
            studio.setFansGroupChatId(data.optString("communicationTeamId"));
            studio.setFansGroupHkId(data.optString("communicationGroupId"));
            studio.setFansGroupName(data.optString("communicationGroupName"));
            studio.setFansGroupAvatarUrl(data.optString("communicationCovUrl"));
            if (UserSession.getInstance().isLogin()) {
                String doctorId = UserSession.getInstance().getUser().hkId;
                // The studio card uses the studio's own id, role, chat id and name, with an empty
                // picture; the fans group card below uses the fixed role 5 and the group's avatar
                // URL.
                VcardDao.saveVcard(new Vcard(doctorId, studio.roomHkId, studio.roomRole, studio.roomChatId, studio.roomName, "", 0, 0));
                // An empty fans group id means no fans group card is written.
                if (!StringUtils2.isEmpty(studio.getFansGroupHkId())) {
                    VcardDao.saveVcard(new Vcard(doctorId, studio.getFansGroupHkId(), 5, studio.getFansGroupChatId(), studio.getFansGroupName(), studio.getFansGroupAvatarUrl(), 0, 0));
                }
            }
        }
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, studio, 200);
        return;
    }

    @Override
    public void onRequestFailure(HttpException error, String message) {
        // Because onOperationFailure adds no fallback, a request failure reaches the Handler as an
        // empty string.
        onOperationFailure("");
        return;
    }

    @Override
    public void onOperationFailure(String message) {
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, false, message, 200);
        return;
    }
}
