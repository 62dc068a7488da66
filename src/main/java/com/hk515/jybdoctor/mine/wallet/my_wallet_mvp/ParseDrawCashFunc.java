/*
 * Rx step that reads the data object of the password-check response into a Drawcash entity. It
 * copies the hasSet flag and ID card number onto the presenter, marks it for refresh and passes
 * the response on unchanged.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.Drawcash;

import org.json.JSONObject;

import rx.functions.Func1;

class ParseDrawCashFunc implements Func1<Response,Response> {

    final WalletPresenter presenter;

    ParseDrawCashFunc(WalletPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public Response call(Response response) {

        JSONObject jsonObj = response.jsonObject.optJSONObject("data");

        Drawcash drawcash = new Drawcash();
        // optBoolean and optString fall back to defaults instead of throwing when a key is
        // missing.
        drawcash.setHasSet(jsonObj.optBoolean("hasSet"));
        drawcash.setIdentityCardNumber(jsonObj.optString("identityCardNumber"));
        presenter.hasWithdrawCredential = drawcash.isHasSet();
        presenter.identityCardNumber = drawcash.getIdentityCardNumber();

        presenter.needsRefresh = true;
        return response;
    }
}
