/*
 * Steps EditingAlipayActivity through the password check, the save and the keyboard focus. Message
 * 4097 answers the check started by EditingAlipayPasswordListener. On success the top bar shows
 * its save text, isVerified is set, and the account field becomes editable with the stored number.
 * On failure isChanged is reset so another password can be tried. Message 0 answers the save and
 * returns the edited text under ALIPAYACCOUNT_KEY. Message 111 stores the first payment type's
 * identifier in bankName, and message 102 makes the field focusable and opens the keyboard.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PaymentAccountType;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.util.List;

class EditingAlipayHandler extends Handler {
	final EditingAlipayActivity activity;

	EditingAlipayHandler(EditingAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			HttpUtils.dismissLoading();
			if (msg.arg1 == 1001) {
				DialogHelper.dismissDialogs(activity);
				activity.topBar.setRightText("保存", activity);
				activity.isVerified = true;
				ViewUtils.setEditable(activity.accountEdit, true);
				KeyboardUtils.showSoftInput(activity, activity.accountEdit);
				activity.accountEdit.setText(activity.accountNumber.toString());
				// The text is set first, so length() counts the restored account and the cursor
				// lands after its last character.
				activity.accountEdit.setSelection(activity.accountEdit.length());
				activity.clearButton.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.show("登录密码输入错误");
				activity.isChanged = false;
			}
			// Scheduled after both outcomes, so focus and keyboard return 500 ms later even after
			// a wrong password.
			activity.handler.sendEmptyMessageDelayed(102, 500L);
			break;
		case 0:
			HttpUtils.dismissLoading();
			// The top-right save control is re-enabled on every save reply so a failed save can be
			// submitted again.
			activity.findViewById(R.id.top_right).setClickable(true);
			if (msg.arg1 == 1001) {
				ToastUtils.show("编辑支付宝资料成功");
				Intent intent = new Intent();
				intent.putExtra("ALIPAYACCOUNT_KEY", activity.accountEdit.getText().toString());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				ToastUtils.show(msg.obj.toString());
			}
			// Runs on both outcomes, with twice the 500 ms delay used after the password check.
			activity.handler.sendEmptyMessageDelayed(102, 1000L);
			break;
		case 111:
			HttpUtils.hideLoadState(activity);
			if (msg.arg1 == 1001) {
				if (msg.obj != null) {
					List<PaymentAccountType> payment = (List<PaymentAccountType>) msg.obj;
					activity.bankName = payment.get(0).getAccountIdentify();
					LogUtils.info(activity.bankName);
				} else {
					ToastUtils.show(R.string.request_fail);
				}
			} else {
				ToastUtils.show(msg.obj.toString());
			}
			break;
		case 102:
			activity.accountEdit.setClickable(true);
			activity.accountEdit.setFocusable(true);
			KeyboardUtils.showSoftInput(activity, activity.accountEdit);
			break;
		}
	}
}
