/*
 * Ends the prepare-pay chain on the main thread. It closes the loading indicator, sends a
 * successful response's prepare object to onSuccessResponse and sends an unsuccessful one to
 * onFailure.
 */
package com.hk515.jybdoctor.common.pay;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;

import org.json.JSONObject;

class PrepareSubscriber extends ResponseSubscriber {
    final PayCallback callback;
    final PayManager outer;

    PrepareSubscriber(PayManager outer,PayCallback callback){
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response response) {
        HttpUtils.dismissLoading();
        // An unsuccessful response goes to onFailure, not onFailureResponse, so the wrapper shows
        // the network text when the message is empty.
        if(response.isSuccess){
            callback.onSuccessResponse((JSONObject) response.obj1,response.msg);
        }else{
            callback.onFailure(response.msg);
        }
    }

    @Override
    public void onFailure(Response response) {
        // Request-level failures also reach onFailure with the response's message.
        callback.onFailure(response.msg);
    }
}
