package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): makes messages to
 * send, each with a new uuid, and the anchors that history queries start from.
 */
public class MessageBuilder {
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new IMMessage(sessionId, sessionType, UUID.randomUUID().toString(), System.currentTimeMillis(), attachment);
    }

    /** An anchor at the given time, which matches no kept message. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessage(sessionId, sessionType, "", time, null);
    }
}
