/*
 * Error step of the group-edit save chain. It closes the loading dialog and toasts the error's own
 * message when the error is an RxThrowable with non-empty text, such as EditSubscribe's no-change
 * error. Any other error gets a fixed generic toast.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import rx.functions.Action1;

class SaveErrorAction implements Action1<Object> {
    final GroupDataEditActivity activity;

    SaveErrorAction(GroupDataEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // The cast assumes only Throwables reach this action.
        Throwable throwable = (Throwable) o;
        onSaveError(throwable);
    }

    /* request failed with error : update ui here */
    public void onSaveError(Throwable e) {
        HttpUtils.dismissLoading();
        if (e instanceof RxThrowable && !StringUtils2.isEmpty(e.getMessage())) {
            ToastUtils.show(e.getMessage());
        } else ToastUtils.show("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    }
}
