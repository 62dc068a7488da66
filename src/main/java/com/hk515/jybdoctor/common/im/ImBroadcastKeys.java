/*
 * String keys for IM broadcasts and for the intent extra that holds a message's send state.
 */
package com.hk515.jybdoctor.common.im;

public class ImBroadcastKeys {
	public static String extraMsgSendState = "EXTRA_MSG_SEND_STATE";
	public static String broadcastKeyConversation = "BROADCAST_KEY_CONVERSATION";
	public static String broadcastKeyChatMessage = "BROADCAST_KEY_CHAT_MESSAGE";
}
