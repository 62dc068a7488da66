package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): sending and reading
 * the messages that NimCore keeps for the logged-in account.
 */
public interface MsgService {
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Passes a notification on to the logged-in account's observers, as a server would. */
    void sendCustomNotification(CustomNotification notification);

    /** The sessions that hold messages, the one with the newest message first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /**
     * Up to limit messages of the anchor's session, the nearest before the anchor; asc lists them
     * oldest first, else newest first.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    void deleteChattingHistory(IMMessage message);
}
