/*
 * Account and security screen linking to the alipay account, bank account and withdrawal password
 * pages. On create it binds views with ButterKnife, hides the withdrawal password row and asks
 * whether a withdrawal password is set, with the reply delivered to AccountSafetyHandler under
 * code 301. hasWithdrawPassword and idCard choose which password page opens, and needReload
 * decides whether returning to the screen repeats the check.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;

public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_WithdrawalCredentials)
    TextView tv_password;

    @Bind(R.id.rl_withdrawal_credentials)
    View rl_setwithdrawpassword;

    /**
     * Code 301 is handed to the password check so its reply can be matched in the handler.
     */
    private final int requestCode = 301;
    boolean hasWithdrawPassword = false;
    String idCard = "";

    public boolean needReload = false;

    private Handler handler = new AccountSafetyHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountsafety);
        ButterKnife.bind(this);
        setPageName("yk4520");
        bindViews();
        loadAccountInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The check is repeated on restart only when needReload has been set to true; it starts
        // false.
        if(needReload)
            loadAccountInfo();
    }

    /**
     * Load account info
     */
    private void loadAccountInfo() {
        HttpUtils.showLoadingState(this);
        WalletApi.checkHasSetPassword(this, handler, requestCode);
    }

    private void bindViews() {
        this.topBar.setTitle("账号与安全");
        // The withdrawal password row starts hidden, so it cannot be tapped until something makes
        // it visible again.
        rl_setwithdrawpassword.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.rl_myalipay, R.id.rl_mybankaccount, R.id.rl_withdrawal_credentials})
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_mybankaccount: {
                Intent intent = new Intent(this, BankAccountActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_myalipay: {
                Intent intent = new Intent(this, AlipayAccountActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_withdrawal_credentials: {
                // With a password set, the label is changed and the modify page opens; otherwise
                // the setup page opens and receives idCard, empty by default, under EXTRA_ID_CARD.
                if(hasWithdrawPassword) {
                    tv_password.setText("修改提现密码");
                    Intent intent = new Intent(this, ModifyWithDrawPasswordActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, WithdrawalCredentialsActivity.class);
                    intent.putExtra("EXTRA_ID_CARD", idCard);
                    startActivity(intent);
                }
            }
            default:
                break;
        }
    }
}
