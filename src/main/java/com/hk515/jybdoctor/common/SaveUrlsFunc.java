/*
 * Persists the blood-pressure tool URL and the points mall URL, just set by HomeDataFunc, into
 * default preferences on the io scheduler. An empty value keeps the previously stored one, and
 * bpChatUrl stays in memory only.
 */
package com.hk515.jybdoctor.common;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.StringUtils2;

import rx.functions.Func1;

final class SaveUrlsFunc implements Func1<Response, Response> {
    @Override
    public Response call(Response response) {
        if (!StringUtils2.isEmpty(HomeInfoManager.bpToolUrl)) {
            PreferencesUtils.putDefaultString("SHARE_BP_URL", HomeInfoManager.bpToolUrl);
        }
        if (!StringUtils2.isEmpty(HomeInfoManager.pointMallUrl)){
            PreferencesUtils.putDefaultString("INGETRAL_MARKET_URL", HomeInfoManager.pointMallUrl);
        }

        return response;
    }
}
