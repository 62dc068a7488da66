/*
 * Sends the order JSON, turned back into a map, synchronously to the prepare-pay endpoint for the
 * current environment. It maps the server's "IsSuccess" flag to a numeric "code": true becomes 0
 * and anything else -1. Runs as a RequestTask bound to the activity it was given.
 */
package com.hk515.jybdoctor.common.pay;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.StringUtils2;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class PrepareRequest extends RequestTask {

    final String orderSign;
    final PayManager outer;

    PrepareRequest(PayManager outer,Activity activity, String orderSign) {
        super(activity);
        this.outer = outer;
        this.orderSign = orderSign;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // The order JSON string from the listener becomes the request params.
        HashMap<String, Object> stringParams = AppUtils.parseJsonToMap(orderSign);
        // Environment 2 uses the production prepare URL; every other value uses the stored custom
        // test URL when there is one, else the test one.
        String preparePayUrl = AppConfig.environment==2 ? "https://pay.example/h5web/pay/getPreparePay" : !StringUtils2.isEmpty(AppConfig.testUrl) ? AppConfig.testUrl + "h5web/pay/getPreparePay" : "http://pay-test.example/h5web/pay/getPreparePay";
        // A body that is not a JSON object makes the constructor throw JSONException, which the
        // declared throws clause passes on to the caller.
        JSONObject obj = new JSONObject(HttpUtils.requestSync(preparePayUrl, stringParams, null));
        if (obj == null) {
            return new Response();
        } else {
            // A missing IsSuccess reads as false, so the code becomes -1.
            if (obj.optBoolean("IsSuccess")) {
                obj.putOpt("code", 0);
            } else {
                obj.putOpt("code", -1);
            }
        }
        return new Response(preparePayUrl,obj);
    }
}
