/*
 * Merges the three wallet requests and reports to the activity once their combined state is
 * settled. The base RxHttpMerge keeps one status per observable in the order first, second, third,
 * and calls onResponse as responses come in.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.RxHttpMerge;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

class WalletMerge extends RxHttpMerge {

    final WalletPresenter presenter;

    WalletMerge(WalletPresenter presenter, CompositeSubscription scheduler, Observable first, Observable second, Observable third) {
        super(scheduler, first, second, third);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response res) {

        // All three must have succeeded before onAllLoaded fires. One failure is enough for
        // onLoadFailed. Any other mix, such as one still pending, calls nothing and waits for the
        // next response.
        if(statuses[0] == Status.SUCCESS && statuses[1] == Status.SUCCESS && statuses[2] == Status.SUCCESS){
            presenter.activity.onAllLoaded();
        }else if(statuses[0] == Status.FAILED || statuses[1] == Status.FAILED || statuses[2] == Status.FAILED){
            presenter.activity.onLoadFailed();
        }
    }
}
