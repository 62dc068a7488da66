/*
 * Turns the JSON envelope of custom IM messages into attachments and builds that envelope again.
 * parse reads the type and data fields and creates a MessageAttachment for type 1. packData writes
 * the same two fields and is what CustomAttachment.toJson uses when sending.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            int type = object.optInt(KEY_TYPE);
            // getJSONObject throws when data is missing or is not an object. Such input, malformed
            // JSON and any type other than 1 all return null.
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case 1:
                    attachment = new MessageAttachment(data);
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type);

            // A null data leaves the key out; for example, type 1 with null data gives an object
            // holding only the type.
            if (data != null) {
                object.put(KEY_DATA, data);
            }
        } catch (Exception e) {
        }
        return object.toString();
    }
}
