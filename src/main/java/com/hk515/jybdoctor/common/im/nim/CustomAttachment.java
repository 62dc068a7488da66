/*
 * Base for custom attachments. toJson wraps the subclass's packData result in the type/data
 * envelope, and fromJson passes parsed data to parseData only when it is non-null.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class CustomAttachment implements MsgAttachment {
    public int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    /**
     * 子类的字段打包为JSON
     */
    abstract protected JSONObject packData();

    /**
     * 子类从JSON解析自己的字段
     */
    abstract protected void parseData(JSONObject data);
}
