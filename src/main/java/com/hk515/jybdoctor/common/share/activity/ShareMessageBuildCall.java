/*
 * Builds the outgoing share message when subscribed. It packs the share fields into a JSON
 * extra-data string, updates the conversation's preview text, time and remark in place, and sets
 * the share's platform type. It then emits one Response, with the ChatMessage in obj1 and the
 * updated Conversation in obj2, and completes. ShareMessageSendCall reads those two slots.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.text.TextUtils;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

final class ShareMessageBuildCall implements Observable.OnSubscribe
{
	final ShareInfo shareInfo;
	final Conversation conversation;

	ShareMessageBuildCall(ShareInfo shareInfo, Conversation conversation)
	{
		this.shareInfo = shareInfo;
		this.conversation = conversation;
	}

	@Override
	public void call(Object o)
	{
		buildShareMessage((Subscriber<? super Response>) o);
	}

	public void buildShareMessage(Subscriber<? super Response> sub)
	{
		User user = UserSession.getInstance().getUser();
		long nowTime = System.currentTimeMillis();
		HashMap<String, Object> map = new HashMap<>();
		map.put("shareBrief", shareInfo.getContent());
		map.put("shareLink", shareInfo.getLinkUrl());
		map.put("shareItemID", shareInfo.getId());
		map.put("shareItemType", shareInfo.getShareDataType());
		map.put("sharePicUrl", shareInfo.getImgUrl());
		// shareStudioOwnerId is added to the JSON only when it is non-blank, so other shares leave
		// the key out.
		if (!StringUtils2.isBlank(shareInfo.getShareStudioOwnerId()))
		{
			map.put("shareStudioOwnerId", shareInfo.getShareStudioOwnerId());
		}
		String extraData = new JSONObject(map).toString();
		String content;
		// Share data type 123 uses a fixed card text as the conversation preview; every other type
		// uses the share title.
		if (123 == shareInfo.getShareDataType())
		{
			content = "我分享了医生名片";
			conversation.content = content;
		}
		else
		{
			conversation.content = shareInfo.getTitle();
		}
		// Priority order: an owner id gives 7, then a role-1 opposite gives 5, and any other role
		// gives 6. For example, a role-4 chat group with no owner id ends up with 6.
		if (!TextUtils.isEmpty(shareInfo.getShareStudioOwnerId()))
		{
			shareInfo.setPlatformType(7);
		}
		else if (conversation.getOppositeVcard().role == 1)
		{ //人
			shareInfo.setPlatformType(5);
		}
		else
		{ //group
			shareInfo.setPlatformType(6);
		}
		conversation.timeLong = nowTime;
		conversation.time = TimeUtils.format(TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
		// The same extra-data JSON goes into the conversation's remark and into the chat message.
		conversation.remark = extraData;
		int msgType = shareInfo.getLoaclShareType();
		// The sender id is "doc_" plus the current user's hkId, the same prefix used for doctor
		// conversation ids.
		ChatMessage chatMessage = new ChatMessage(user.hkId, nowTime, conversation.oppositeDbId, "doc_"
				+ user.hkId, 1, msgType, shareInfo.getTitle(), "", shareInfo.getImgUrl(), "", "", "", 0, extraData, 0, 0);
		chatMessage.setOppositeVcard(conversation.getOppositeVcard());
		Response response = new Response();
		response.obj1 = chatMessage;
		response.obj2 = conversation;
		sub.onNext(response);
		sub.onCompleted();
	}
}
