/*
 * Sends the ChatMessage built by ShareMessageBuildCall through NimManager.sendMessageSync. On
 * success it passes the same Response downstream; on failure it signals an RxThrowable.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;

import rx.Observable;
import rx.Subscriber;

class ShareMessageSendCall implements Observable.OnSubscribe
{
	final ShareResponseFlatMapper activity;
	final Response response;

	ShareMessageSendCall(ShareResponseFlatMapper activity, Response response)
	{
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void call(Object o)
	{
		sendMessage((Subscriber<? super Response>) o);
	}

	public void sendMessage(Subscriber<? super Response> sub)
	{
		ChatMessage message = (ChatMessage) response.obj1;
		Conversation conversation = (Conversation) response.obj2;
		// The vcard role set in ShareItemClickCallback (1, 4, 5 or 6) is converted to the chat
		// type the sender expects.
		int role = ChatSender.toChatType(conversation.getOppositeVcard().role);
		// The target is the opposite vcard's chatId, which the list mappers fill with the doctor's
		// accid or the group's teamId.
		boolean send = NimManager.getInstance()
				.sendMessageSync(conversation.getOppositeVcard().chatId, role, message);
		if (send)
		{
			sub.onNext(response);
		}
		else
		{
			sub.onError(new RxThrowable(0, "消息发送失败"));
		}
		sub.onCompleted();
	}
}
