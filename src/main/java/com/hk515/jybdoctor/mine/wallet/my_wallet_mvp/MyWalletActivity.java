/*
 * Wallet screen showing the balance and one-time and monthly income, with entry points to
 * withdrawal, account settings, credentials and income history. It owns a WalletPresenter, which
 * loads data through the activity's subscriptions on create, and again on restart when its flag
 * asks for it. The presenter then calls back into showWalletData, the dialogs and the open
 * methods. Every listener set up by the binder ends in onClick, which maps view ids to these
 * actions.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.activitys.StationaryWebActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.WalletData;
import com.hk515.jybdoctor.home.HistoricalPaymentRecordsActivity;
import com.hk515.jybdoctor.mine.wallet.AccountSafetyActivity;
import com.hk515.jybdoctor.mine.wallet.WithdrawDepositActivity;
import com.hk515.jybdoctor.mine.wallet.WithdrawalCredentialsActivity;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * 我的钱包 1. 初始化Widget 2. 初始化presenter 3. 事件转发 4. 刷新界面
 */

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    // Widgets
    @Bind(R.id.tv_balance)
    TextView       tv_balance;

    @Bind(R.id.btn_tixian)
    Button         btn_tixian;

    @Bind(R.id.tv_price_times)
    TextView       tv_times_income;

    @Bind(R.id.tv_orders_month)
    TextView       tv_orders_month;

    @Bind(R.id.tv_price_month)
    TextView       tv_month_income;

    @Bind(R.id.tv_orders_times)
    TextView tv_orders_times;

    // WalletPresenter
    private WalletPresenter walletPresenter = new WalletPresenter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income);
        // Binding fills the widget fields and attaches their listeners, so it has to come before
        // initViews and the refresh, which touch those fields.
        ButterKnife.bind(this);
        setPageName("yk4500");
        initViews();
        walletPresenter.refreshWallet(subscriptions);
    }

    private void initViews() {
        setupTitleBar();
        // setOnClickListener, called during binding, makes the button clickable, so this later
        // setClickable(false) is what keeps withdrawal off until something calls
        // setWithdrawEnabled(true).
        setWithdrawEnabled(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Data reloads on return to this screen only when the presenter's needsRefresh flag is
        // set.
        walletPresenter.refreshIfNeeded();
    }

    // ========================================
    // Events
    // ========================================

    @OnClick({R.id.btn_accountsafety, R.id.btn_tixian, R.id.tv_price_times, R.id.tv_price_month, R.id.rl_times_consult, R
            .id.rl_month_consult})
    @Override
    public void onClick(View v) {
        // top_right reaches this switch because setupTitleBar registers this activity as the right
        // text's listener. A consultation row and its amount share one action.
        switch (v.getId()) {
            case R.id.rl_times_consult: // 单次收入
            case R.id.tv_price_times:
                // Mode 1 selects the one-time income history and mode 2 below the monthly history;
                // the value travels in the intent as HISTORICAL_MODEL.
                openHistoricalRecords(1);
                break;
            case R.id.rl_month_consult: // 包月
            case R.id.tv_price_month:
                openHistoricalRecords(2);
                break;
            case R.id.btn_tixian: // 提现
                walletPresenter.startWithdraw();
                break;
            case R.id.btn_accountsafety: // 查看我的账户
                openAccountSafety();
                break;
            case R.id.btn_refresh: // 刷新界面
                walletPresenter.refreshWallet(subscriptions);
                break;
            case R.id.top_right: // 说明
                openIncomeExplanation();
                break;
            default:
                break;
        }
    }

    // ========================================
    //  Methods
    // ========================================

    public void setupTitleBar() {
        topBar.setTitle("我的钱包").setBackVisible(true)
                .setRightText("说明", this);
    }

    /**
     * A null wallet, for example before parsing has finished, leaves the current texts untouched;
     * each value arrives already formatted as a string.
     */
    public void showWalletData(WalletData wallet) {
        if (wallet != null) {
            tv_balance.setText(wallet.getBalance());
            tv_orders_times.setText(wallet.getTimes_order());
            tv_times_income.setText(wallet.getTimes_income());
            tv_orders_month.setText(wallet.getMonth_order());
            tv_month_income.setText(wallet.getMonth_income());
        }
    }

    public void openIncomeExplanation() {
        Intent intent = new Intent();
        intent.setClass(this, StationaryWebActivity.class);
        intent.putExtra("EXTRA_DATA", "http://promo.example/appweb_ys/sm.html");
        intent.putExtra(StationaryWebActivity.PAGE_CODE_KEY, "yk4501");
        intent.putExtra(StationaryWebActivity.TITLE_KEY, "收入说明");
        startActivity(intent);
    }

    // 转入我的账户设置
    public void openAccountSafetyWithId() {
        Intent intent = new Intent();
        intent.setClass(this, AccountSafetyActivity.class);
        // Unlike openAccountSafety, this path skips the experience-account check and passes the
        // presenter's identity card number along.
        intent.putExtra("identityCardNumber", walletPresenter.identityCardNumber);
        startActivity(intent);
    }

    // 转入账户设置
    public void openAccountSafety() {
        // Accounts rejected by checkNotExperience get no navigation from here.
        if (AppUtils.checkNotExperience(this)) {
            Intent intent = new Intent();
            intent.setClass(this, AccountSafetyActivity.class);
            startActivity(intent);
        }
    }

    // 设置提现凭证
    public void openWithdrawalCredentials() {
        Intent intent = new Intent();
        intent.setClass(this, WithdrawalCredentialsActivity.class);
        intent.putExtra("EXTRA_ID_CARD", walletPresenter.identityCardNumber);
        startActivity(intent);
    }

    // 转入历史收入记录
    public void openHistoricalRecords(int model) {
        Intent intent = new Intent();
        intent.putExtra("HISTORICAL_MODEL", model);
        intent.setClass(this, HistoricalPaymentRecordsActivity.class);
        startActivity(intent);
    }

    // 转入提现操作
    public void openWithdraw() {
        Intent intent = new Intent();
        intent.setClass(this, WithdrawDepositActivity.class);
        // The balance is read back from the displayed text, so it is the two-decimal string shown
        // on screen, or the layout's own text if no data has arrived yet.
        intent.putExtra("EXTRA_BALANCE", tv_balance.getText().toString());
        intent.putExtra("EXTRA_ACCOUNT", walletPresenter.identityCardNumber);
        startActivity(intent);
    }

    // 弹出没有账户对话框
    public void showNoAccountDialog() {
        // Both prompts offer 以后再说 and 马上设置, and only the confirm callback acts: it opens account
        // settings here and credential setup below.
        DialogHelper.showConfirmDialog(this, 0, "您还未设置提现账户", "以后再说", "马上设置", new AccountSetupDialogListener(this));
    }

    // 弹出没有提现凭证对话框
    public void showNoCredentialDialog() {
        DialogHelper.showConfirmDialog(this, 0, "您还未设置提现凭证", "以后再说", "马上设置", new CredentialSetupDialogListener(this));
    }

    public void setWithdrawEnabled(boolean enabled) {
        // Only clickability changes; the button keeps its look, and taps on it do nothing while
        // enabled is false.
        btn_tixian.setClickable(enabled);
    }

    public void onLoadFailed() {
        HttpUtils.showFailureState(this, this);
    }

    public void onAllLoaded() {
        HttpUtils.hideLoadState(this);
    }
}
