/*
 * Lets the user view and change the Alipay account bound to the wallet. The screen opens with the
 * account passed in by the caller, formatted for display, and at once sends a query through
 * WalletApi with code 111. The top-right button opens a password dialog while isVerified is false.
 * Once it is true, the button checks the entered account as an email or phone number and submits
 * it through updateAccount with code 0. Replies go to EditingAlipayHandler, which holds this
 * activity.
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
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

/**
 * 编辑支付宝账号页面
 * 
 * @Title: EditingAlipayActivity.java
 * @Package com.hk515.jybdoctor.mine.wallet
 */
public class EditingAlipayActivity extends BaseActivity implements TextWatcher, View.OnClickListener{
	Handler handler;
	/** 账号输入框 */
	EditText accountEdit;
	/** 清除按钮 */
	ImageView clearButton;
	/** 支付宝账号 */
	String accountNumber;
	String paymentAccountId;
	int accountType;
	int requestType;
	boolean isChanged;
	/** 保存按钮 */
	private Button saveButton;
	/** 姓名 */
	private TextView nameView;
	private final int alipayRequestCode = 102;
	private final int eventCode = 0x00001001;
	/**
	 * Gate for the top-right button: while false the button opens the password dialog, and while
	 * true it checks the input and submits it.
	 */
	boolean isVerified;
	String bankName = "";
	
	/**
	 * Defaults are set before onCreate runs: account type and request type are both 2, and the
	 * handler is built here so it exists when onCreate registers it.
	 */
	public EditingAlipayActivity(){
		paymentAccountId = "";
		accountType = 2;
		requestType = 2;
		isChanged  = false;
		handler = new EditingAlipayHandler(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addalipayaccount);
		setHandler(handler);
		setPageName("yk4523");
		
		initData();
		
		if (UserSession.getInstance().isLogin())
			nameView.setText(UserSession.getInstance().getUser().name+"(不可修改)");
		
		doRequest(1);
	}
	/** 初始化数据*/
	private void initData() {
		bindViews();
		topBar.setTitle("编辑支付宝账号").setRightText("编辑", this);
		Bundle bundle = new Bundle();
		//接收从上一个activity传过来的bundle
		bundle = this.getIntent().getExtras();
		//将传过来的数据赋值到本地变量
		paymentAccountId = bundle.getString("DoctorPaymentAccountId");
		accountNumber = bundle.getString("result");
		//判断是否为空
		if(!StringUtils2.isEmpty(accountNumber)){
			//格式化后显示
			accountEdit.setText(StringUtils2.formatAlipayAccount(accountNumber));
		}
		
		//监听输入变化
		accountEdit.addTextChangedListener(this);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable editable) {
		// An Editable length is never negative, so every edit switches the right button text to
		// save.
		if (editable.length()>=0) topBar.setRightText("保存", this);
	}
	
	/**
	 * 初始化组件
	 */
	private void bindViews() {
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setVisibility(View.GONE);
		nameView = (TextView) findViewById(R.id.tv_name);
		clearButton = (ImageView) findViewById(R.id.img_remove);
		accountEdit = (EditText) findViewById(R.id.et_account);
		//设置控件监听
		clearButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_remove:
			 accountEdit.setText("");
			break;
		case R.id.top_right:
				if (isVerified) {
					clearButton.setVisibility(View.VISIBLE);
					// Checks run in order: empty input first, then a value that is neither an
					// email nor a phone number; either one stops before any request is sent.
					if (StringUtils2.isEmpty(accountEdit.getText().toString())) {
						ToastUtils.show("请输入支付宝账号");
						return;
					}
					if (!StringUtils2.isEmail(accountEdit.getText().toString()) && !StringUtils2.isPhoneNumber(accountEdit.getText().toString())) {
						ToastUtils.show("请输入正确的支付宝账号");
						return;
					}
					doRequest(2);
				} else {
					DialogHelper.showPasswordDialog(this, new EditingAlipayPasswordListener(this));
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
		// Stops at the first failed rule in this order: empty, shorter than six characters,
		// contains Chinese, contains a space. For example "ab c" fails on length before the space
		// is checked, and only that one toast is shown.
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
	
	/**
	 * 网络请求 
	 * type  1为查询   2为提交修改的数据 
	 */
	private void doRequest(int type) {
		switch (type) {
		case 1:
			HttpUtils.showLoading(this);
			WalletApi.getBankList(this, handler,
					111, requestType);
			break;
		case 2:
			HttpUtils.showLoading(this);
			// The button is made unclickable so a second tap cannot send the update again while
			// this one is in flight.
			findViewById(R.id.top_right).setClickable(false);
			// Uses the same argument order as the bank screen's update, with bankName in the slot
			// where that screen sends bankIdentify, and nulls where it sends bank name and branch.
			WalletApi.updateAccount(this, handler,
					0, paymentAccountId, accountType, bankName,
					null, accountEdit.getText().toString(), UserSession.getInstance()
							.getUser().name, null);
			break;
		}
	}
}
