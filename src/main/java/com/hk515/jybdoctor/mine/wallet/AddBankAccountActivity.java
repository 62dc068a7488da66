/*
 * Form for adding a bank card. On create it fills in the logged-in user's name, requests the bank
 * list for account type 1 under code 111 and checks the withdrawal password under code 6, with
 * replies going to AddBankAccountHandler. The bank is picked in ChooseBankActivity, and its result
 * sets both the shown bank name and bankCode. Tapping add checks the bank, branch and card number
 * fields in that order, then submits them under code 0.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PaymentAccountType;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.Serializable;

public class AddBankAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameView;
    private RelativeLayout bankLayout;
    TextView bankNameView;
    private EditText branchEdit;
    EditText accountNumberEdit;
    Button addButton;
    /**
     * Code 66 ties the ChooseBankActivity result back to onActivityResult.
     */
    private final int chooseBankRequestCode = 66;
    Intent chooseBankIntent;

    private String bankName = "";
    private String accountNumber = "";
    private String branchName = "";
    int accountType = 1;        //bank
    String bankCode = "";
    boolean isSubmitting = false;
    String unusedText = "";

    private Handler handler = new AddBankAccountHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankaccount);
        setHandler(this.handler);
        setPageName("yk4531");
        setupView();
        this.topBar.setTitle("添加银行账号");
        if (UserSession.getInstance().isLogin()) {
            this.nameView.setText(UserSession.getInstance().getUser().name);
        }
        sendRequest(1);
        sendRequest(6);
    }

    private void setupView() {
        bindViews();
    }

    private void bindViews() {
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.bankLayout = (RelativeLayout) findViewById(R.id.rl_bank);
        this.addButton = (Button) findViewById(R.id.btn_add);

        this.bankNameView = (TextView) findViewById(R.id.tv_bank);
        // Hints are set in code, so they replace any hints from the layout.
        this.bankNameView.setHint("请选择发卡银行");
        branchEdit = (EditText) this.findViewById(R.id.et_bankname);
        branchEdit.setHint("请输入发卡银行支行");
        this.accountNumberEdit = (EditText) findViewById(R.id.et_bankaccount);
        this.accountNumberEdit.setHint("请输入银行卡号");

        this.bankLayout.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_bank: {
                this.chooseBankIntent = new Intent(AddBankAccountActivity.this, ChooseBankActivity.class);
                this.startActivityForResult(this.chooseBankIntent, chooseBankRequestCode);
                break;
            }
            case R.id.btn_add: {
                // Field values are copied into the private fields before validation; the first
                // failing check shows its toast and returns, so each tap reports at most one
                // problem.
                this.bankName = this.bankNameView.getText().toString();
                this.branchName = branchEdit.getText().toString();
                this.accountNumber = accountNumberEdit.getText().toString();

                if(StringUtils2.isEmpty(bankName)) {
                    ToastUtils.show("请选择银行");
                    return;
                }
                if(StringUtils2.isEmpty(branchName)) {
                    ToastUtils.show("支行不能为空");
                    return;
                }
                if(StringUtils2.isEmpty(accountNumber)) {
                    ToastUtils.show("银行卡号不能为空");
                    return;
                }
                // Only the length is checked: 16 to 19 characters pass, so 15 or 20 characters
                // show the error while 16 or 19 go on to submit.
                if (accountNumber.length() < 16 || accountNumber.length() > 19) {
                    ToastUtils.show("银行卡号输入错误，请重新输入");
                    return;
                }
                sendRequest(2);
                break;
            }
        }
    }

    private void sendRequest(int type) {
        switch(type) {
            case 1:
                HttpUtils.showLoadingState(this);
                WalletApi.getBankList(this, this.handler, 111, this.accountType);
                break;
            case 2:
                HttpUtils.showLoading(this);
                // Submission reads the views again instead of the copied fields. It passes
                // bankCode from the chosen bank, the user name, the shown bank name and the branch
                // text.
                WalletApi.addAccount(this, this.handler, 0, null, accountType, bankCode, accountNumberEdit.getText().toString(),
                        UserSession.getInstance().getUser().name, bankNameView.getText().toString(), branchEdit.getText().toString());

                break;
            case 6:
                WalletApi.checkHasSetPassword(this, this.handler, 6);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case chooseBankRequestCode: {
                // A pick is applied only when the chooser returns RESULT_OK with data. The
                // EXTRA_DATA extra is cast to PaymentAccountType; its name is shown and its
                // account identify value becomes bankCode. Backing out keeps the earlier choice.
                if(resultCode == RESULT_OK && data != null) {
                    Serializable result = data.getSerializableExtra("EXTRA_DATA");
                    if(result != null) {
                        this.bankNameView.setText(((PaymentAccountType) result).getName());
                        this.bankCode = ((PaymentAccountType) result).getAccountIdentify();
                    }
                }
                break;
            }
        }
    }
}
