/*
 * Once the first-status tag request succeeds, sets a preference flag keyed by the app version
 * code; failures leave the flag unset.
 */
package com.hk515.jybdoctor.common.push;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.util.AppUtils;
import com.hk515.util.PreferencesUtils;

final class FirstTagCallback extends ResponseSubscriber {
    @Override
    public void onSuccess(Response response) {
        // Each new version code gives a new key, so the first-status request repeats after an
        // upgrade.
        PreferencesUtils.putDefaultBoolean("isPushTagFirstSuccess" + AppUtils.getVersionCode(), true);
    }

    @Override
    public void onFailure(Response response) {
    }
}
