/*
 * Changes the withdrawal password. ButterKnife binds the three inputs and the commit button in
 * onCreate. A commit click runs validateInput, and only if that passes, submit disables the button
 * and sends the old, new and repeated passwords through WalletApi with request code 301. Replies
 * go to ModifyWithDrawPasswordHandler, which the constructor creates so it exists before any
 * request.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

/**
 * 修改提现密码页面
 * 
 * @Title: ModifyWithDrawPasswordActivity.java
 * @Package com.hk515.jybdoctor.mine.wallet
 */
public class ModifyWithDrawPasswordActivity extends BaseActivity implements View.OnClickListener {
	private Handler handler;
	private final int requestCode = 301;
	@Bind(R.id.et_oldpassword)
	EditText et_oldpassword;
	@Bind(R.id.et_newpassword)
	EditText et_newpassword;
	@Bind(R.id.et_newagainpassword)
	EditText et_newagainpassword;
	@Bind(R.id.btn_commit)
	Button btn_commit;
	public ModifyWithDrawPasswordActivity(){
		handler = new ModifyWithDrawPasswordHandler(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_withdraw_password);
		ButterKnife.bind(this);
		setPageName("yk4550");
		initView();
	}
	/** 初始化组件*/
	private void initView() {
		// 标题栏
		topBar.setTitle("修改提现密码");
	}
	/**
	 * 验证输入合法性
	 * 
	 * @return 若合法，返回true，否则返回false。
	 */
	private boolean validateInput() {
		// Stops at the first failure in this order: old empty, new empty, repeat differs, length
		// check against 6 and 16, then Chinese characters. Example: old "123456" with new and
		// repeat both "abc" reaches the else branch and shows the 6-16 message. When the new
		// password equals the old one, the screen closes and false is returned, so nothing is
		// submitted and no toast appears.
		String message = null;
		final String oldPassword = et_oldpassword.getText().toString();
		final String newPassword = et_newpassword.getText().toString();
		final String rePassword = et_newagainpassword.getText().toString();
		if (TextUtils.isEmpty(oldPassword)) {
			message = "请输入旧密码";
			KeyboardUtils.hideKeyboard(this, et_oldpassword);
		} else if (StringUtils2.isEmpty(newPassword)) {
			message = "请输入新密码";
			KeyboardUtils.hideKeyboard(this, et_newpassword);
		} else if (!rePassword.equals(newPassword)) {
			message = "两次密码不一致";
			KeyboardUtils.hideKeyboard(this, et_newagainpassword);
		} else if (!StringUtils2.isEmpty(newPassword)
				&& !StringUtils2.isLengthOutOfRange(newPassword, 6, 16)) {
			if (StringUtils2.containsChinese(newPassword)) {
				message = "密码不能包含中文";
				KeyboardUtils.hideKeyboard(this, et_newpassword);
			} else if (newPassword.equals(oldPassword)) {
				// 新旧密码相同时直接关闭页面
				finish();
				return false;
			}
		} else {
			message = "请输入6-16个字符的密码";
			KeyboardUtils.hideKeyboard(this, et_newpassword);
		}
		if (message != null) {
			ToastUtils.show(message);
		}
		return message == null;
	}
	
	@Override
	@OnClick(R.id.btn_commit)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_commit:
			if (validateInput()) {
				submit();
			}
			break;
		}
	}
	/** 提交数据*/
	private void submit() {
		HttpUtils.showLoading(this);
		// Disabled so a repeat tap cannot send a second request while this one is pending.
		btn_commit.setClickable(false);
		WalletApi.updateDrawCashPassword(this, handler, requestCode,
				et_oldpassword.getText().toString(), et_newpassword.getText()
						.toString(), et_newagainpassword.getText().toString());
	}
	
	

}
