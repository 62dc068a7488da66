/*
 * Main-thread step of the income stream that pushes the presenter's parsed walletData to the
 * activity and passes the response on, so the parser has to run before it.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import rx.functions.Func1;

class WalletViewRefresher implements Func1<Response, Response> {
    final WalletPresenter presenter;

    WalletViewRefresher(WalletPresenter presenter) {
        this.presenter = presenter;
    }

    // 设置界面显示
    @Override
    public Response call(Response response) {
        presenter.activity.showWalletData(presenter.walletData);
        return response;
    }
}
