/*
 * Parses the "data" object of the JSON response into an UpgradeInfo through the manager and stores
 * it in obj1, leaving obj1 null when data is absent. The same Response object is returned.
 */
package com.hk515.jybdoctor.common.upgrade;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import org.json.JSONObject;

import rx.functions.Func1;

class ParseUpgradeInfoFunction implements Func1<Response, Response> {

    final UpgradeManager manager;

    ParseUpgradeInfoFunction(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public Response call(Response response) {
        JSONObject upgradeJSON = response.jsonObject.optJSONObject("data");
        response.obj1 = upgradeJSON != null ? manager.parseUpgradeInfo(upgradeJSON) : null;
        return response;
    }

}
