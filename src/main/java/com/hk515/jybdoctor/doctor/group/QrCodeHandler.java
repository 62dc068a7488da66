/*
 * On message 701, closes the loading dialog. When arg1 is 1001 with a non-null payload, it stores
 * the ChatRoom on GroupQrCodeActivity and calls showRoomInfo; otherwise it toasts the request_fail
 * string. Other message codes are ignored.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.util.ToastUtils;

class QrCodeHandler extends Handler {
    final GroupQrCodeActivity activity;

    QrCodeHandler(GroupQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701:
                HttpUtils.dismissLoading();
                // The payload must be a ChatRoom, for example one from RoomInfoCallBack, or the
                // cast fails.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    activity.room = (ChatRoom) msg.obj;
                    activity.showRoomInfo();
                } else
                    ToastUtils.show(R.string.request_fail);
                break;
        }
    }
}
