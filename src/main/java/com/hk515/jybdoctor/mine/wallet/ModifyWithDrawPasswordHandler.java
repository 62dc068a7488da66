/*
 * Handles the withdrawal-password change reply under message 301. The commit button is re-enabled
 * whatever the outcome. A 1001 reply shows a success toast and closes the screen, and any other
 * reply toasts the error text in obj.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class ModifyWithDrawPasswordHandler extends Handler {
	final ModifyWithDrawPasswordActivity activity;

	ModifyWithDrawPasswordHandler(ModifyWithDrawPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 301:
			HttpUtils.dismissLoading();
			activity.btn_commit.setClickable(true);
			if (msg.arg1 == 1001) {
				ToastUtils.show("提现密码修改成功，请牢记此密码");
				activity.finish();
			} else {
				ToastUtils.show(msg.obj.toString());
			}
			break;
		}
	}
}
