package com.netease.nimlib.sdk.msg.attachment;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the content of a
 * custom message, sent as its JSON and read back through the registered MsgAttachmentParser.
 */
public interface MsgAttachment {
    String toJson(boolean send);
}
