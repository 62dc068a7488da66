/*
 * Shows the bound bank account and leads to adding or editing it. On create it requests the
 * account list for accountType 1, with replies going to BankAccountHandler under code 0. A tap
 * opens EditingBankAccountActivity with bank name, branch and card number extras when
 * hasBankAccount is true, and AddBankAccountActivity otherwise. Either page's result updates the
 * shown text.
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

public class BankAccountActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout accountLayout;
    TextView accountView;

    /**
     * Add and edit use codes 301 and 1, and onActivityResult handles both the same way.
     */
    private final int addRequestCode = 301;
    public boolean needReload = false;
    private final int editRequestCode = 1;
    Intent intent;
    boolean hasBankAccount = false; //是否绑定有银行账号
    String bankName = "";
    String subBankName = "";  //支行
    String bankAccountNumber = "";
    int accountType = 1;        //bank
    String bankAccountId = "";

    private Handler handler = new BankAccountHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setHandler(this.handler);
        setPageName("yk4530");
        setupView();
        loadAccount();
    }

    private void setupView() {
        bindViews();
        this.topBar.setTitle("银行账号");
    }

    private void bindViews() {
        this.accountLayout = (RelativeLayout) findViewById(R.id.rl_account);
        this.accountView = (TextView) findViewById(R.id.tv_account);
        this.accountLayout.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(!this.needReload)
            loadAccount();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_account: {
                if(hasBankAccount) {
                    intent = new Intent(BankAccountActivity.this, EditingBankAccountActivity.class);
                    // The three extras carry the stored bank name, branch and card number, which
                    // are empty strings unless set elsewhere.
                    intent.putExtra("EXTRA_BANK_NAME", this.bankName);
                    intent.putExtra("EXTRA_SUB_NAME", this.subBankName);
                    intent.putExtra("EXTRA_BANK_ACCOUNT", this.bankAccountNumber);

                    this.startActivityForResult(intent, editRequestCode);

                } else {
                    intent = new Intent(BankAccountActivity.this, AddBankAccountActivity.class);

                    this.startActivityForResult(intent, addRequestCode);
                }
                break;
            }
            case R.id.btn_refresh: {
                loadAccount();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case addRequestCode:
            case editRequestCode: {
                // Both pages return the bank name and card number under the same keys. The row
                // shows the bank name, a space, then the number passed through formatBankNumber
                // with null as its first argument; hasBankAccount is left as it was.
                if(resultCode == RESULT_OK && data != null) {
                    String bankName = data.getStringExtra("EXTRA_BANK_NAME");
                    String accountNum = data.getStringExtra("EXTRA_BANK_ACCOUNT");
                    this.accountView.setText(bankName + " " + StringUtils2.formatBankNumber(null, accountNum));
                }
            }
        }
    }

    private void loadAccount() {
        HttpUtils.showLoadingState(this);
        // Uses accountType 1, while the alipay screen asks for type 2.
        WalletApi.getAccountList(this, this.handler, 0, accountType);
    }
}
