/*
 * Receives the three outcomes of a payment request: order data, a server-side failure, or a
 * request failure.
 */
package com.hk515.jybdoctor.common.pay;

import org.json.JSONObject;

public interface PayCallback {

    void onSuccessResponse(JSONObject jsonObject,String msg);

    void onFailureResponse(String msg);

    void onFailure(String msg);
}
