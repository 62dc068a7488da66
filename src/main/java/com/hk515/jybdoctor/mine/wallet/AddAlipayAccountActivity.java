/*
 * Form for adding an alipay account. On create it shows the logged-in user's name as read-only and
 * posts code 102 to AddAlipayAccountHandler after 500 ms. It also loads the account type list for
 * category 2 under code 111 and checks the withdrawal password under code 3. Saving checks that
 * the typed account looks like a mobile number or an email, then submits it under code 0. The
 * clear icon is visible only while the field has text.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

public class AddAlipayAccountActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private TextView nameView;
    EditText accountEdit;
    private ImageView clearButton;
    private Button saveButton;

    /**
     * Code 102 is used only as a message code sent to this screen's own handler.
     */
    private final int requestCode = 102;
    String doctorAccountId = "";
    int accountType = 2;        //alipay
    int accountCategory = 2;    //alipay
    boolean isEdit = false;
    String alipayAccount;
    String originalAccount = "";
    Handler handler = new AddAlipayAccountHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addalipayaccount);
        setHandler(this.handler);
        setPageName("yk4522");
        setupView();
        // Both requests start together, and their replies are told apart by codes 111 and 3.
        sendRequest(1);
        sendRequest(3);
    }

    private void setupView() {
        bindViews();
        this.accountEdit.setEnabled(true);
        this.topBar.setTitle("添加支付宝账号");
        if (UserSession.getInstance().isLogin()) {
            // The name is shown only when a user is logged in.
            this.nameView.setText(UserSession.getInstance().getUser().name + "(不可修改)");
        }
        this.handler.sendEmptyMessageDelayed(requestCode, 500);
    }

    private void bindViews() {
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.accountEdit = (EditText) findViewById(R.id.et_account);
        this.saveButton = (Button) findViewById(R.id.btn_save);
        this.clearButton = (ImageView) findViewById(R.id.img_remove);

        this.saveButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.accountEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.img_remove: {
                this.accountEdit.setText("");
                break;
            }
            case R.id.btn_save: {
                // The typed text is kept in alipayAccount, then must be non-empty and pass either
                // the mobile or the email check; text that fails both shows a toast, and nothing
                // is sent.
                this.alipayAccount = this.accountEdit.getText().toString();
                if(StringUtils2.isEmpty(this.alipayAccount)) {
                    ToastUtils.show("请输入支付宝账号");
                    return;
                }
                if(!StringUtils2.isMobile(this.alipayAccount) && !StringUtils2.isEmail(this.alipayAccount)) {
                    ToastUtils.show("请输入有效的支付宝账号");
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
                WalletApi.getBankList(this, this.handler, 111, accountCategory);
                break;
            case 2:
                HttpUtils.showLoading(this);
                // Bank name and branch are null here, and doctorAccountId, empty unless set
                // elsewhere, fills the slot where the bank screen passes its bank code; the
                // account text is read again from the field rather than from alipayAccount.
                WalletApi.addAccount(this, this.handler, 0, null, accountType, doctorAccountId,
                        accountEdit.getText().toString(), UserSession.getInstance().getUser().name, null, null);
                break;
            case 3:
                WalletApi.checkHasSetPassword(this, this.handler, 3);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Toggling on every change keeps the clear icon shown exactly while the field holds at
        // least one character, including after the clear icon empties it.
        if (s.length() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
