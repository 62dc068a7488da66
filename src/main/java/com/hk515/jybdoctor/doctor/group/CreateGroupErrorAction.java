/*
 * Error end of the group creation stream. It hides the loading dialog, then toasts the message of
 * an RxThrowable, which comes from validation or parsing, or a generic retry message for any other
 * Throwable.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.util.ToastUtils;
import rx.functions.Action1;

class CreateGroupErrorAction implements Action1 {
	final CreateDoctorChatGroupActivity activity;

	CreateGroupErrorAction(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public void call(Object o) {
		onCreateError((Throwable) o);
	}

	public void onCreateError(Throwable th) {
		HttpUtils.dismissLoading();
        if (th instanceof RxThrowable) {
			ToastUtils.show(th.getMessage());
		} else {
            ToastUtils.show("操作失败，请稍后再试");
        }
	}
}
