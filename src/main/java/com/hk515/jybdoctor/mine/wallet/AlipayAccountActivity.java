/*
 * Shows the user's alipay account and leads to adding or editing it. On create it requests the
 * account list for type 2, with replies going to AlipayAccountHandler under code 0. Tapping the
 * row opens AddAlipayAccountActivity while hasAccount is false, and otherwise opens
 * EditingAlipayActivity with the current account and its payment account id. onActivityResult then
 * updates the shown account from what the child page returns.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;

public class AlipayAccountActivity extends BaseActivity implements View.OnClickListener {
    TextView accountView;
    private RelativeLayout accountLayout;
    /**
     * Codes 333 and 334 separate add and edit results in onActivityResult.
     */
    private final int addAccountRequestCode = 333;
    private final int editAccountRequestCode = 334;

    Intent intent;
    String alipayAccount;
    /**
     * Starts false, so a tap opens the add page until something marks an account as present.
     */
    boolean hasAccount = false; //是否有支付宝账号
    String doctorPaymentAccountId = "";

    private Handler handler = new AlipayAccountHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setHandler(this.handler);
        setPageName("yk4521");
        setupView();
    }

    private void setupView() {
        bindViews();
        this.topBar.setTitle("支付宝账号");
        loadAccount();
    }

    private void bindViews() {
        this.accountView = (TextView) findViewById(R.id.tv_account);
        this.accountLayout = (RelativeLayout) findViewById(R.id.rl_account);
        this.accountLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_account: {
                if(!hasAccount) {
                    intent = new Intent(AlipayAccountActivity.this, AddAlipayAccountActivity.class);
                    this.startActivityForResult(intent, addAccountRequestCode);
                } else {
                    intent = new Intent(AlipayAccountActivity.this, EditingAlipayActivity.class);
                    Bundle alipayAccountBundle = new Bundle();
                    // Extras go under the keys result and DoctorPaymentAccountId, which the edit
                    // page has to read under the same names.
                    alipayAccountBundle.putString("result", alipayAccount);
                    alipayAccountBundle.putString("DoctorPaymentAccountId", doctorPaymentAccountId);

                    intent.putExtras(alipayAccountBundle);
                    this.startActivityForResult(intent, editAccountRequestCode);
                }
                break;
            }
            case R.id.btn_refresh: {
                loadAccount();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case addAccountRequestCode: {   //添加支付宝账号回调
                if(resultCode == RESULT_OK && data != null) {
                    // A successful add sets hasAccount, so the next tap opens the edit page. The
                    // new account comes back under AddAlipayAccount and is shown through
                    // formatAccount.
                    this.hasAccount = true;
                    this.alipayAccount = data.getStringExtra("AddAlipayAccount");
                    this.accountView.setText(StringUtils2.formatAccount(alipayAccount));
                }
                break;
            }
            case editAccountRequestCode: {  //编辑支付宝账号回调
                if(resultCode == RESULT_OK && data != null) {
                    // Edit results use a different key, ALIPAYACCOUNT_KEY, and leave hasAccount
                    // unchanged.
                    this.alipayAccount = data.getStringExtra("ALIPAYACCOUNT_KEY");
                    this.accountView.setText(StringUtils2.formatAccount(alipayAccount));
                }
                break;
            }
        }
    }

    private void loadAccount() {
        HttpUtils.showLoadingState(this);
        // Type 2 matches the alipay category and type used on the add screen.
        WalletApi.getAccountList(this, this.handler, 0, 2);
    }
}
