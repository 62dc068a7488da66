/*
 * Shows the bound bank card read-only and lets the user change it after re-entering the login
 * password. initData fills the fields from intent extras and disables them, then onCreate queries
 * the account list with code 111. Tapping the bank row opens ChooseBankActivity, and its result
 * sets both the displayed bank name and bankIdentify. The top-right button opens a password dialog
 * until isVerified is true; after that it checks the card fields and submits them through
 * updateAccount with code 0.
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
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.Serializable;

/**
 * 编辑银行账号页面
 * 
 * @Title: EditingBankAccountActivity.java
 * @Package com.hk515.jybdoctor.mine.wallet
 */
public class EditingBankAccountActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Request code shared by startActivityForResult in onClick and the matching case in
	 * onActivityResult; it is a final field with a constant value, which lets it serve as a case
	 * label.
	 */
	private final int bankRequestCode = 67;
	Handler handler;
	private Button addButton;
	private TextView nameView;
	Intent pickBankIntent;
	RelativeLayout bankLayout;
	TextView bankNameView;
	boolean isVerified;
	EditText subBankEdit;
	EditText accountEdit;
	int accountType;
	boolean hasChanged;
	private final int messageCode = 0x00001001;
	String bankName;
	String bankAccount;
	private String bankId = "";
	
	String subBankName;
	String paymentAccountId;
	String bankIdentify;
	
	{
		bankName = "";
		subBankName = "";
		bankAccount = "";
		bankId = "";
		paymentAccountId = "";
		bankIdentify = "";
		accountType = 1;
		handler = new EditingBankAccountHandler(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addbankaccount);
		setHandler(handler);
		setPageName("yk4532");
		initData();		
		if (UserSession.getInstance().isLogin())
			nameView.setText(UserSession.getInstance().getUser().name);
		
		doRequest(1);
	}
	/** 初始化数据*/
	private void initData() {
		topBar.setTitle("编辑银行账号").setRightText("编辑", this);
		bindViews();
		addButton.setVisibility(View.GONE);
		// The add button from this layout is hidden and the inputs start disabled, so the stored
		// card is shown read-only.
		bankLayout.setEnabled(false);
		subBankEdit.setEnabled(false);
		accountEdit.setEnabled(false);
		Intent intent = getIntent();
		bankName = intent.getStringExtra("EXTRA_BANK_NAME");
		bankNameView.setText(bankName);
		subBankName = intent.getStringExtra("EXTRA_SUB_NAME");
		subBankEdit.setText(subBankName);
		bankAccount = intent.getStringExtra("EXTRA_BANK_ACCOUNT");
		if (!StringUtils2.isEmpty(bankAccount)) {
			// Only a non-empty account is formatted and shown; otherwise the field keeps its
			// layout default.
			accountEdit.setText(StringUtils2.formatBankAccount(null, bankAccount));
		}
	}
	
	/**
	 * 初始化组件
	 */
	private void bindViews() {
		nameView = (TextView) findViewById(R.id.tv_name);
		bankNameView = (TextView) findViewById(R.id.tv_bank);
		subBankEdit = (EditText) findViewById(R.id.et_bankname);
		accountEdit = (EditText) findViewById(R.id.et_bankaccount);
		addButton = (Button) findViewById(R.id.btn_add);
		bankLayout = (RelativeLayout) findViewById(R.id.rl_bank);
		//控件监听
		bankLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_bank:
			pickBankIntent = new Intent(this, ChooseBankActivity.class);
			startActivityForResult(pickBankIntent, bankRequestCode);
			break;
		case R.id.top_right:
				if (isVerified) {
					if (StringUtils2.isEmpty(accountEdit.getText().toString())) {
						ToastUtils.show("请输入银行卡号");
						return;
					}
					if (StringUtils2.isEmpty(bankNameView.getText().toString())) {
						ToastUtils.show("请选择银行");
						return;
					}
					if (StringUtils2.isEmpty(subBankEdit.getText().toString())) {
						ToastUtils.show("支行不能为空");
						return;
					}
					// Accepts 16 to 19 characters: an entry of 15 characters and one of 20
					// characters both show the error toast instead of submitting.
					if (accountEdit.getText().toString().length() > 15
							&& accountEdit.getText().toString().length() < 20) {
						doRequest(2);
					} else {
						ToastUtils.show("银行卡号输入错误，请重新输入");
					}
				} else {
					//验证登录密码
					DialogHelper.showPasswordDialog(this, new EditingBankPasswordListener(this));
				}
			break;

		}
	}
	
	/**
	 * 判断输入的密码是否符合规则
	 * @param password 密码
	 * @return 符合规则返回true
	 */
	final boolean validatePassword(String password) {
		// Same rule order as the Alipay screen: empty, under six characters, Chinese, space; only
		// the first failure is shown.
		String error = null;
		if (StringUtils2.isEmpty(password)) {
			error = "登录密码不能为空";
		} else if (password.length() < 6) {
			error = "登录密码输入错误";
		} else if (StringUtils2.containsChinese(password)) {
			error = "密码不能包含中文";
		} else if (password.contains(" ")) {
			error = "密码不能包含空格";
		}
		if (error != null) {
			ToastUtils.show(error);
		}
		return error == null;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case bankRequestCode:
			// A cancelled or empty result leaves the earlier bank name and bankIdentify unchanged.
			if (resultCode == RESULT_OK && data != null) {
				Serializable object = data
						.getSerializableExtra("EXTRA_DATA");
				if (object != null) {
					bankNameView.setText(((PaymentAccountType) object)
							.getName());
					bankIdentify = ((PaymentAccountType) object)
							.getAccountIdentify();
				}
			}
			break;

		default:
			break;
		}
	}
	
	
	private void doRequest(int type) {
		switch (type) {
		case 1:// 查询银行账户信息
			HttpUtils.showLoading(this);
			WalletApi.getAccountList(this, handler,
					111, accountType);
			break;
		case 2:// 提交修改的银行账户信息
			HttpUtils.showLoading(this);
			// bankIdentify comes from the picker result handled in onActivityResult; the other
			// values are the current field texts and the session user's name.
			WalletApi.updateAccount(
					this,
					handler,
					0,
					paymentAccountId,
					accountType,
					bankIdentify,
					bankNameView.getText().toString(),
					accountEdit.getText().toString(),
					UserSession.getInstance().getUser().name,
					subBankEdit.getText().toString());
			break;
		}
	}

}
