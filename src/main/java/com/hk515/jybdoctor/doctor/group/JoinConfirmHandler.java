/*
 * Drives the join-confirmation screen from message 701. With arg1 1001 and a ChatRoom payload, it
 * stores the room on the activity and then either binds the room and hides the load state, or, for
 * a room not yet joined with no places left, shows a fixed full-group message with the load-failed
 * icon. Any other result shows the network failure state when the network is down, and a fixed
 * room-gone message otherwise.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.util.NetworkUtils;

class JoinConfirmHandler extends Handler {
    final JoinGroupConfirmActivity activity;

    JoinConfirmHandler(JoinGroupConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    activity.room = (ChatRoom) msg.obj;
                    if (!activity.room.isJoined) {
                        // A leftJoinLimit of 0 or below blocks joining; RoomInfoCallBack defaults
                        // it to 500 when the server omits it.
                        if (activity.room.leftJoinLimit <= 0) {
                            HttpUtils.setLoadState(activity, null, "\u8be5\u7fa4\u5df2\u8fbe\u4e0a\u9650\uff0c\u6682\u4e0d\u80fd\u52a0\u5165", MApplication.resources
                                    .getDrawable(R.drawable.icon_load_failed), null, false, false);
                        } else {
                            activity.bindRoom(activity.room);
                            HttpUtils.hideLoadState(activity);
                        }
                    } else {//already joined: show the room info
                        // A room already joined is never blocked by the limit; it is bound
                        // whatever leftJoinLimit holds.
                        activity.bindRoom(activity.room);
                        HttpUtils.hideLoadState(activity);
                    }
                } else {
                    // Separates a missing room from an offline device, so only the offline case
                    // gets the failure state.
                    if (NetworkUtils.isNetworkUnavailable()) {
                        HttpUtils.showFailureState(activity, activity);
                    } else {
                        HttpUtils.setLoadState(activity, null, "\u62b1\u6b49\uff0c\u8be5\u7fa4\u5df2\u7ecf\u4e0d\u5b58\u5728\u4e86\uff0c\n\u53bb\u5176\u4ed6\u5730\u65b9\u770b\u770b\u5427\uff01", activity.getResources().getDrawable(R
                                .drawable.icon_load_failed), null, false, false);
                    }
                }
                break;

        }
    }
}
