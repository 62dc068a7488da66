/*
 * Supplies the order request body as a JSON object built straight from the request's params map.
 */
package com.hk515.jybdoctor.common.pay;

import android.content.Context;

import com.hk515.pay.model.PayRequest;

import org.json.JSONObject;

public class PayRequestData extends PayRequest {

    @Override
    public JSONObject toJsonObject(Context context) {
        return new JSONObject(getParams());
    }

}
