/*
 * Asks the server with a GET to cashOrder/hasSetDrawCashPassword whether a withdraw password has
 * been set; the base task runs doRequest, and its answer is parsed further along the chain.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;

import org.json.JSONException;

class HasSetPasswordRequest extends RequestTask {

    final WalletPresenter presenter;

    HasSetPasswordRequest(WalletPresenter presenter, Activity activity){
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        return HttpRequests.get("cashOrder/hasSetDrawCashPassword",null);
    }
}
