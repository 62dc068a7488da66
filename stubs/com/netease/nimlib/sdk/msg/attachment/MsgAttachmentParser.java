package com.netease.nimlib.sdk.msg.attachment;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the app's reader of
 * custom message JSON, registered with MsgService.registerCustomAttachmentParser.
 */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
