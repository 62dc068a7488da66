/*
 * Runs the withdrawal form: it shows the balance passed in the intent, loads the doctor's payout
 * accounts through WalletApi, lets the user pick another account, checks the input and submits it.
 * Account data comes either from WithdrawDepositHandler, which shows the first listed account, or
 * from the picker result, and both write tv_bank and doctorPaymentAccountId. AddDrawCashRequest
 * later reads the password, amount and that id directly from the fields, and
 * WithdrawDepositResultCallback handles the reply.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.AccountType;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 提现申请页面
 */
public class WithdrawDepositActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.btn_tixian)
    Button btn_withdraw;
    @Bind(R.id.tv_bank)
    TextView tv_bank;
    @Bind(R.id.tv_identity_card)
    TextView tv_identity_card;
    /**
     * This handler is created along with the activity, so replies to loadAccountInfo are handled
     * by WithdrawDepositHandler on the main thread.
     */
    private Handler withdrawHandler = new WithdrawDepositHandler(this);


    /**
     * This value is sent as the request tag, and WithdrawDepositHandler only acts on messages
     * whose what is 1.
     */
    final private int requestType = 1;

    String doctorPaymentAccountId = "";

    int loadIndex = 0;
    /**
     * The balance stays 0 when EXTRA_BALANCE is missing or not a number. A zero balance makes
     * validateInput refuse every amount.
     */
    private double balance = 0d;//当前身上的余额

    ArrayList<AccountType> accountTypes = new ArrayList<AccountType>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        // Binding must happen before showBalanceAndIdentity, because that method writes to the
        // bound views.
        ButterKnife.bind(this);
        setPageName("yk4510");

        showBalanceAndIdentity();
        loadAccountInfo();
    }


    /**
     * 查询医生的提现账户
     */
    private void loadAccountInfo()
    {
        HttpUtils.showLoading(this);
        WalletApi.getAccountList(this, withdrawHandler, requestType, loadIndex);
    }


    private void showBalanceAndIdentity()
    {
        topBar.setTitle("提现");
        String s_balance = getIntent().getStringExtra("EXTRA_BALANCE");
        if (!StringUtils2.isEmpty(s_balance)) {
            et_money.setHint("当前账户余额:" + getIntent().getStringExtra("EXTRA_BALANCE"));
            try {
                balance = Double.valueOf(s_balance);
            } catch (Exception ex) {
            }
        }

        tv_identity_card.setText(StringUtils2.maskIdCard(getIntent().getStringExtra("EXTRA_ACCOUNT")));
    }

    @OnClick({R.id.btn_tixian, R.id.rl_accountbank})
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_tixian:
                if (validateInput()) submitWithdraw();

                break;
            case R.id.rl_accountbank:
                // Request code 234 is the value onActivityResult matches when it reads the picked
                // account.
                startActivityForResult(new Intent(this, ChooseAccountActivity.class), 234);
                break;
        }

    }


    /**
     * 校验数据
     */
    private boolean validateInput()
    {
        // The checks run in order and only the first failure is reported: password, then account,
        // then amount present, then range. With a balance of 500, "9" and "501" fail the range
        // check while "10" and "500" pass. Text that is not a number parses as 0 and also fails
        // the range check.
        String errorMessage = null;
        String bank = tv_bank.getText().toString();
        String s_money = et_money.getText().toString();
        Double money = 0d;
        try {
            money = Double.parseDouble(TextUtils.isEmpty(s_money) ? "0" : s_money);
        } catch (NumberFormatException ex) {
        }

        if (StringUtils2.isEmpty(et_password.getText().toString())) {
            errorMessage = "请输入密码";
            KeyboardUtils.showKeyboardFor(this, et_password);
        } else if (StringUtils2.isEmpty(bank)) {
            errorMessage = "请选择账户";
        } else if (StringUtils2.isEmpty(s_money)) {
            errorMessage = "请输入提现金额";
        } else if (!(money >= 10 && balance != 0 && money <= balance)) {
            errorMessage = "提现金额必须大于10且小于等于账户余额";
        }

        if (errorMessage != null) ToastUtils.show(errorMessage);
        return errorMessage == null;
    }


    /** 提交提现申请 */
    private void submitWithdraw()
    {
        // The button stays unclickable until WithdrawDepositResultCallback re-enables it on
        // success or failure, which blocks a second submission in the meantime.
        btn_withdraw.setClickable(false);
        HttpUtils.showLoading(this);
        // Results are observed on the main thread because the callback changes views and starts
        // activities. The subscription is added to the activity's subscriptions.
        subscriptions.add(new AddDrawCashRequest(this, this)
                .asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithdrawDepositResultCallback(this)));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            case 234:
                if (resultCode == RESULT_OK && data != null) {
                    Serializable s_data = data.getSerializableExtra("EXTRA_DATA");
                    if (s_data != null) {
                        AccountType item = (AccountType) s_data;
                        String bankName = item.getPaymentAccountName();
                        String bankAccount = item.getAccountId();
                        doctorPaymentAccountId = item.getDoctorPaymentAccountId();

                        // One account name gets maskAlipay and every other name gets
                        // maskBankAccount, matching how WithdrawDepositHandler shows the first
                        // account.
                        if (bankName.equals("支付宝")) {
                            tv_bank.setText(bankName + "  " + StringUtils2.maskAlipay(bankAccount));

                        } else {
                            tv_bank.setText(bankName + "  " + StringUtils2.maskBankAccount(null, bankAccount));
                        }

                    }
                }
                break;
        }

    }


}
