/*
 * Type 1 custom attachment that keeps its data object as a JSON string and turns it back into an
 * object when packed for sending.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.util.LogUtils;

import org.json.JSONObject;

public class MessageAttachment extends CustomAttachment {

    public String jsonObjectStr = "";//动态获取的data值

    public MessageAttachment(JSONObject data) {
        super(1);
        this.jsonObjectStr = data.toString();
    }

    @Override
    protected void parseData(JSONObject data) {
        this.jsonObjectStr = data.toString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonObjectStr);
        } catch (Exception e) {
            // If the string does not parse, null is returned, and CustomAttachParser.packData then
            // sends the envelope without a data key.
            LogUtils.logException(e);
        }
        return jsonObject;
    }
}
