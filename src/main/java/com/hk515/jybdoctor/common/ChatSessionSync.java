/*
 * Pulls the server's stored chat sessions for a logged-in experience doctor and writes them into
 * the local chat database, but only when that doctor has no local conversations yet. syncChatData
 * chains the helpers in this package: UnreadCountOnSubscribe decides whether to go on,
 * UnreadRefreshFunc shows a loading dialog, ExperienceRequestFunc fetches the sessions,
 * SessionDataFunc calls saveSessions twice, and ChatSyncSubscriber hides the dialog and
 * broadcasts. The activity given to the constructor is read by those helpers for the dialog, the
 * request and the subscription list.
 */
package com.hk515.jybdoctor.common;

import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.DatabaseManager;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天消息同步的相关类
 */
public class ChatSessionSync {
	BaseActivity activity;

	public ChatSessionSync(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 同步体验医生的聊天消息
	 */
	public void syncChatData() {
		if (UserSession.getInstance().isLogin()) {
			User user = UserSession.getInstance().getUser();
			if (user.isExperience) {//体验医生才干这件事
				// Observable.create has no subscribeOn, so the local conversation check runs on
				// the calling thread. observeOn then moves the dialog step to the main thread, the
				// request and the database writes to io, and the result back to the main thread.
				activity.subscriptions.add(Observable.create(new UnreadCountOnSubscribe(this, user))
						.observeOn(AndroidSchedulers.mainThread())
						.map(new UnreadRefreshFunc(this))
						.observeOn(Schedulers.io())
						.flatMap(new ExperienceRequestFunc(this))
						.observeOn(Schedulers.io())
						.map(new SessionDataFunc(this, user))
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new ChatSyncSubscriber(this)));
			}
		}
	}

	/**
	 * sessionType 1 stores sessions with a pat_ prefix and vcard type 2, and any other value uses
	 * doc_ and vcard type 1. SessionDataFunc passes 2 for the doctor array and 1 for the patient
	 * array. Every message and conversation gets the same timeStamp, and a null or empty array
	 * writes nothing.
	 */
	final void saveSessions(int sessionType, long timeStamp, JSONArray itemArray, User user) {
		if (itemArray != null && itemArray.length() > 0) {
			List chatMessages = new ArrayList<>();
			List conversations = new ArrayList<>();
			for (int i = 0; i < itemArray.length(); i++) {
				JSONObject chatItemData = itemArray.optJSONObject(i);
				if (chatItemData == null) {
					continue;
				}

				String sessionHKID = chatItemData.optString("sessionHKID");//session HKID
				String sessionID = chatItemData.optString("sessionID");//session chat ID
				String sessionName = chatItemData.optString("sessionName");
				String sessionAvatarUrl = chatItemData.optString("sessionAvatarUrl");
				int sessionGender = chatItemData.optInt("sessionGender");
				// Example: sessionHKID 123 with sessionType 1 gives pat_123, the peer id for every
				// row of this session. The vcard after this line is saved for each session object,
				// even one without chatData.
				String sessionHKIdForStoreMsg = sessionType == 1 ? "pat_" + sessionHKID : "doc_" + sessionHKID;
				//保存vcard信息
				VcardDao.saveVcard(new Vcard(user.hkId, sessionHKID, sessionType == 1 ? 2 : 1, sessionID, sessionName, sessionAvatarUrl, sessionGender, 0));

				JSONArray chatData = chatItemData.optJSONArray("chatData");
				if (chatData != null && chatData.length() > 0) {
					for (int j = 0; j < chatData.length(); j++) {
						JSONObject chatItem = chatData.optJSONObject(j);
						if (chatItem != null) {
							// Any nonzero isFromMe counts as 1.
							final int isFromMe = chatItem.optInt("isFromMe") == 0 ? 0 : 1;
							int msgType = chatItem.optInt("messageContentType");
							String attachment = chatItem.optString("fileDataUrl");
							String textContent = chatItem.optString("textContent");
							String photoSize = chatItem.optString("photoSize");
							int width = 0;
							int height = 0;
							// photoSize 640,480 gives width 640 and height 480, and an empty or
							// single-part value leaves both at 0. A non-numeric part makes
							// Integer.valueOf throw, which leaves saveSessions before either
							// insertAll runs.
							String[] sizeArray = photoSize.split(",");
							if (sizeArray != null && sizeArray.length > 1) {
								width = Integer.valueOf(sizeArray[0]);
								height = Integer.valueOf(sizeArray[1]);
							}
							//create chat message
							if (isFromMe == 1) {//自己发的消息
								// Own messages use doc_ plus the doctor's id as sender, while
								// received ones use the session's prefixed id as both peer and
								// sender.
								chatMessages.add(ChatImageLookup.toContentValues(new ChatMessage(user.hkId, timeStamp, sessionHKIdForStoreMsg, "doc_" + user.hkId, isFromMe, msgType, textContent, "", attachment, "", "", "", 0, "", width, height)));
							} else {//发过来的消息
								chatMessages.add(ChatImageLookup.toContentValues(new ChatMessage(user.hkId, timeStamp, sessionHKIdForStoreMsg, sessionHKIdForStoreMsg, isFromMe, msgType, textContent, "", attachment, "", "", "", 0, "", width, height)));
							}
							// Only the last entry sets the conversation preview, and if that entry
							// is not a JSON object the session gets no conversation row. Messages
							// of type 3 show [图片] instead of their text.
							if (j == chatData.length() - 1) {//用最后一条信息来当会话的最新一条消息
								conversations.add(ConversationDao.toContentValues(new Conversation(user.hkId, sessionHKIdForStoreMsg, isFromMe == 1 ? "doc_" + user.hkId : (sessionType == 1 ? "pat_" : "doc_") + sessionHKID,
										msgType == 3 ? "[图片]" : textContent, timeStamp)));
							}
						}
					}
				}
			}

			// All rows are collected first and written in two bulk inserts, conversations before
			// messages.
			if (conversations != null && conversations.size() > 0) {
				DatabaseManager.getInstance().insertAll("conversation", conversations);
				conversations.clear();
			}

			if (chatMessages != null && chatMessages.size() > 0) {
				DatabaseManager.getInstance().insertAll("chat_msg", chatMessages);
				chatMessages.clear();
			}
		}
	}
}
