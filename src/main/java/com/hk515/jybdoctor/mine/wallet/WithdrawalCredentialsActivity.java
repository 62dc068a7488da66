/*
 * Collects an ID-card number and a new withdrawal password, checks both, and sends them through
 * WalletApi.updateDrawCashPassword. The ID card is prefilled from the EXTRA_ID_CARD intent extra.
 * The reply goes to WithdrawalCredentialsHandler, which closes the screen on success.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

/**
 * 提现凭证页面
 */
public class WithdrawalCredentialsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_Id_card)
    EditText et_Id_card;
    @Bind(R.id.et_withdrawal_password)
    EditText et_withdrawal_password;
    /**
     * The handler is built with the activity on the main thread, so the update reply is handled
     * there.
     */
    private Handler resultHandler = new WithdrawalCredentialsHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_credentials);
        ButterKnife.bind(this);
        setPageName("yk4540");

        showIdCard();

    }

    private void showIdCard()
    {
        topBar.setTitle("设置提现凭证");
        et_Id_card.setText(getIntent().getStringExtra("EXTRA_ID_CARD"));
    }


    //验证用户输入信息
    private boolean validateIdCard()
    {
        // The checks stop at the first failure: empty, then not matching isIdCard, then containing
        // Chinese characters. Each failure focuses the field and shows one toast.
        String errorMessage = null;
        String idCard = et_Id_card.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            errorMessage = "身份证号不能为空";
            KeyboardUtils.focusEditText(this, et_Id_card);
        } else if (!StringUtils2.isIdCard(idCard)) {
            errorMessage = "请输入正确的身份证格式";
            KeyboardUtils.focusEditText(this, et_Id_card);
        } else if (StringUtils2.containsChinese(idCard)) {
            errorMessage = "身份证号码不能包含中文";
            KeyboardUtils.focusEditText(this, et_Id_card);
        }

        if (errorMessage != null) ToastUtils.show(errorMessage);
        return errorMessage == null;
    }


    private boolean validatePassword()
    {
        String errorMessage = null;
        String pwd = et_withdrawal_password.getText().toString();
        // The password must be non-empty and 6 to 16 characters long, so a 5-character entry
        // fails. It must also differ from the session user's passwordMd5 value and must not
        // contain Chinese characters.
        if (TextUtils.isEmpty(pwd)) {
            errorMessage = "请设置密码";
            KeyboardUtils.focusEditText(this, et_withdrawal_password);
        } else if (StringUtils2.isEmpty(pwd) || StringUtils2.isLengthOutOfRange(pwd, 6, 16)) {
            errorMessage = "请输入6-16个字符";
            KeyboardUtils.focusEditText(this, et_withdrawal_password);
        } else if (pwd.equals(UserSession.getInstance().getUser().passwordMd5)) {
            errorMessage = "提现密码不能与登录密码一致";
            KeyboardUtils.focusEditText(this, et_withdrawal_password);
        } else if (StringUtils2.containsChinese(pwd)) {
            errorMessage = "密码不能包含中文";
            KeyboardUtils.showKeyboardFor(this, et_withdrawal_password);
        }

        if (errorMessage != null) ToastUtils.show(errorMessage);
        return errorMessage == null;
    }


    @OnClick(R.id.btn_commit)
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_commit:
                // The && short-circuits, so the password is checked only after the ID card passes,
                // and at most one toast appears.
                if (validateIdCard() && validatePassword()) submitCredentials();
                break;
        }

    }


    /** 提交提现凭证 */
    private void submitCredentials()
    {
        HttpUtils.showLoading(this, "提交中");
        // A what of 0 is the tag that WithdrawalCredentialsHandler's case 0 responds to. null is
        // passed ahead of the password and ID-card arguments.
        int what = 0;
        WalletApi.updateDrawCashPassword(this, resultHandler, what, null, et_withdrawal_password.getText().toString(), et_Id_card.getText().toString());
    }


}
