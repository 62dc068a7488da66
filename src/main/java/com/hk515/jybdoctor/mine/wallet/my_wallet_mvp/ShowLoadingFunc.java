package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.functions.Func1;

/**
 * Pass-through step that lets the withdraw button take taps once the credential state has arrived.
 */
class ShowLoadingFunc implements Func1<Response,Response> {

    final WalletPresenter presenter;

    ShowLoadingFunc(WalletPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public Response call(Response response) {
        presenter.activity.setWithdrawEnabled(true);
        // The response is returned unchanged, so later steps see exactly what arrived.
        return response;
    }
}
