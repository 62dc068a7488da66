/*
 * Holds the wallet screen's state and loading. refreshWallet builds three request streams, each
 * parsed on the computation scheduler, and passes them with the activity's subscriptions to
 * WalletMerge to start. Parsers store their results on this object, as WalletDataParser does with
 * walletData, where the activity and startWithdraw read them.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.WalletData;
import com.hk515.jybdoctor.helper.AppUtils;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for MyWalletActivity 1. 允许外部实例化 2. 管理外部传入的对象 3. 管理内部对象 4. 处理耗时操作：网络
 */
public class WalletPresenter {

    // 对应界面
    MyWalletActivity activity;

    // 界面重新显示时是否需要刷新
    public boolean   needsRefresh           = false;

    // 是否设置了提现凭证
    public boolean   hasWithdrawCredential  = false;
    // 是否设置了提现账户
    public boolean   hasWithdrawAccount     = false;

    /** 身份证号 */
    public String    identityCardNumber     = "";
    /** 我的收入数据 */
    public WalletData walletData            = null;

    public WalletPresenter(MyWalletActivity activity) {
        this.activity = activity;
    }

    public void refreshWallet(CompositeSubscription subscriptions) {
        // Only the income and password streams switch back to the main thread before their last
        // step, which can touch views; the cash-order stream ends on the computation scheduler.
        new WalletMerge(this, subscriptions,
                // ①我的收入
                new MyIncomeRequest(this, activity)
                        .asObservable()
                        .observeOn(Schedulers.computation())
                        .map(new WalletDataParser(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new WalletViewRefresher(this)),
                new HasSetPasswordRequest(this, activity)
                        .asObservable()
                        .observeOn(Schedulers.computation())
                        .map(new ParseDrawCashFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new ShowLoadingFunc(this)),
                new CashOrderListRequest(this, activity)
                        .asObservable()
                        .observeOn(Schedulers.computation())
                        .map(new HasCashOrderFunc(this))).start();
    }

    public void startWithdraw() {
        // The checks run in this order: not an experience account, then logged in and
        // doctor-authorised, then credential before account. So a user lacking both sees the
        // credential prompt first.
        if(AppUtils.checkNotExperience(activity)) {
            if (UserSession.getInstance().isLogin() && AppUtils.checkDoctorAuth(activity, true)) {
                if (hasWithdrawCredential) {
                    if (hasWithdrawAccount) {
                        activity.openWithdraw();
                    } else {
                        activity.showNoAccountDialog();
                    }
                } else {
                    // 未设置提现凭证
                    activity.showNoCredentialDialog();
                }
            }
        }
    }


    public void refreshIfNeeded() {
        // needsRefresh is not cleared here, so every restart reloads for as long as it stays true.
        if (needsRefresh) {
            refreshWallet(activity.subscriptions);
        }
    }
}
