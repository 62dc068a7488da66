/*
 * Handles the confirm dialog for sharing to a chosen doctor or group. On confirm it builds a
 * Conversation and an opposite vcard from the selected ShareFriendInfo, saves the vcard and calls
 * ShareRecentlyDoctorActivity.shareToConversation. On cancel it reports the share only while
 * shouldSend is still true.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.common.datareport.ReportHelper;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.ShareFriendInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

class ShareItemClickCallback implements DialogHelper.ChoiceCallback
{
	final ShareDoctorOrChatRoomActivity activity;
	final ShareFriendInfo info;

	ShareItemClickCallback(ShareDoctorOrChatRoomActivity activity, ShareFriendInfo info)
	{
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onConfirm(int chooseIndex)
	{
		// A missing target or missing share data stops here with a toast and report code -1, and
		// shouldSend is left unchanged.
		if (this.info == null || this.activity.shareInfo == null)
		{
			ToastUtils.show("抱歉，分享失败了");
			ReportHelper.reportShare(this.activity.shareInfo, -1);
			return;
		}

		// Cleared before sending, so a later onCancel does not report code 2.
		this.activity.shouldSend = false;
		User user = UserSession.getInstance().getUser();
		Conversation conversation = new Conversation(user.hkId, "", "doc_" + user.hkId, "", System.currentTimeMillis());
		conversation.setOppositeVcard(new Vcard(user.hkId, info.hkId, 0, info.chatId, info.name, info.getPhotoUrl(), info.getSex(), 0));
		// Example: a working-group row with share object 3 and hkId "7" gets oppositeDbId "room_7"
		// and role 6. A share object that matches no case keeps the id and role set when the
		// conversation was constructed.
		switch (info.getShareObject())
		{
			case 1:
				conversation.oppositeDbId = "doc_" + info.hkId;
				conversation.getOppositeVcard().role = 1;
				break;
			case 2:
				conversation.oppositeDbId = "room_" + info.hkId;
				conversation.getOppositeVcard().role = 4;
				break;
			case 3:
				conversation.oppositeDbId = "room_" + info.hkId;
				conversation.getOppositeVcard().role = 6;
				break;
			case 4:
				conversation.oppositeDbId = "room_" + info.hkId;
				conversation.getOppositeVcard().role = 5;
				break;
		}
		// The vcard is saved after the switch, so it is stored with its final role.
		VcardDao.saveVcard(conversation.getOppositeVcard());
		ShareRecentlyDoctorActivity.shareToConversation(conversation, this.activity.shareInfo, this.activity);
	}

	@Override
	public void onCancel(int chooseIndex)
	{
		if (activity.shouldSend)
		{
			ReportHelper.reportShare(activity.shareInfo, 2);
		}
	}
}
