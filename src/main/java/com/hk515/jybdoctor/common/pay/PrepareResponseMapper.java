/*
 * For a successful response, moves ReturnData.prepare out of the JSON into obj1 so the subscriber
 * can pass it on; failed responses pass through unchanged.
 */
package com.hk515.jybdoctor.common.pay;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import org.json.JSONObject;

import rx.functions.Func1;

class PrepareResponseMapper implements Func1<Response,Response> {

    final PayManager outer;

    PrepareResponseMapper(PayManager outer){
        this.outer = outer;
    }

    @Override
    public Response call(Response response) {
        if(response.isSuccess){
            // A missing "prepare" leaves obj1 null, which the wrapper then reports as empty order
            // info.
            JSONObject jsonObject = response.jsonObject.optJSONObject("ReturnData").optJSONObject("prepare");
            response.obj1 = jsonObject;
        }
        return response;
    }
}
