/*
 * Fetches the withdraw-account order list with a GET to cashOrder/list. Its only parameter is
 * accountType 0. It keeps the presenter it was built with so the request can be linked to the
 * wallet screen's chain.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class CashOrderListRequest extends RequestTask {

    final WalletPresenter presenter;

    CashOrderListRequest(WalletPresenter presenter, Activity activity){
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {

        return HttpRequests.get("cashOrder/list",
                new ParamsBuilder().put("accountType", 0).getParams());
    }
}
