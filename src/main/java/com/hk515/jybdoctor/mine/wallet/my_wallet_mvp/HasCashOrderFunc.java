/*
 * Rx step that records, on the presenter, whether the order-list response holds any accounts, then
 * passes the response on unchanged.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import org.json.JSONArray;

import rx.functions.Func1;

class HasCashOrderFunc implements Func1<Response,Response> {

    final WalletPresenter presenter;

    HasCashOrderFunc(WalletPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public Response call(Response response) {

        // optJSONArray yields null when data is missing or not an array, so either case counts as
        // no account.
        JSONArray jsonArr = response.jsonObject.optJSONArray("data");
        if(jsonArr != null && jsonArr.length()>0){
            // The flag is only ever raised here, never cleared, so an empty reply leaves an
            // earlier true in place.
            presenter.hasWithdrawAccount = true;
        }
        // Set whatever the array held, so the screen redraws even when no account was found.
        presenter.needsRefresh = true;
        return response;
    }
}
