/*
 * Error callback of the group-send chain: any Throwable raised in the chain is reported to the
 * caller's Handler as a failed group send, under the request code the caller supplied.
 */
package com.hk515.jybdoctor.common.im.send;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import rx.functions.Action1;

final class GroupSendErrorAction implements Action1 {
    final Handler handler;
    final int requestCode;

    GroupSendErrorAction(Handler handler, int requestCode) {
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void call(Object o) {
        onGroupSendError((Throwable)o);
    }

    public void onGroupSendError(Throwable throwable) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, "群发消息失败", 0);
    }
}
