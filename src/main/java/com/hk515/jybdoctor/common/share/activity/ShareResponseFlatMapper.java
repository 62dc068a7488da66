/*
 * Turns each response into an Observable whose subscription is driven by a ShareMessageSendCall
 * built from this mapper and the response.
 */
package com.hk515.jybdoctor.common.share.activity;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

final class ShareResponseFlatMapper implements rx.functions.Func1<Response, rx.Observable<Response>>
{

    @Override
    public rx.Observable<Response> call(Response response)
    {
        // Observable.create defers the work, so nothing runs until something subscribes to the
        // returned Observable.
        return rx.Observable.create(new ShareMessageSendCall(this, response));
    }

}
