/*
 * Shows the result of a completed withdrawal, filling in the account and amount from the intent
 * extras that WithdrawDepositResultCallback supplies. The back arrow is hidden, so the single
 * confirm button is the way out.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;

/**
 * 提现成功页面
 */
public class SuccessWithdrawActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_bankaccount)
    TextView tv_bankaccount;
    @Bind(R.id.tv_money)
    TextView tv_money;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawdeposit);
        ButterKnife.bind(this);
        setPageName("yk4511");

        showWithdrawResult();

    }


    private void showWithdrawResult()
    {
        topBar.setTitle("提现成功").setBackVisible(false);
        tv_bankaccount.setText(getIntent().getExtras().getString("EXTRA_ACCOUNT"));
        // The amount text gets a currency sign and a fixed ".00" suffix, so an EXTRA_MONEY of
        // "200" displays as ¥200.00.
        tv_money.setText("¥"+getIntent().getExtras().getString("EXTRA_MONEY")+".00");
    }



    @OnClick(R.id.btn_successwithdraw)
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_successwithdraw:
                finish();
                break;
        }

    }



}
