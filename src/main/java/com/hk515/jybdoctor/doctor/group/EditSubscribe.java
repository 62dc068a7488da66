/*
 * Source of the group-edit save chain. When subscribed, it reads the trimmed name from the
 * activity's name field and emits the activity's room carrying the new name and avatar. If neither
 * the name nor the avatar differs from the saved values, it errors with an RxThrowable of code 1
 * instead.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.jybdoctor.entity.ChatRoom;

import rx.Observable;
import rx.Subscriber;

class EditSubscribe implements Observable.OnSubscribe {
    final GroupDataEditActivity activity;

    EditSubscribe(GroupDataEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // Unchecked cast, because the raw OnSubscribe receives the subscriber as Object.
        Subscriber<? super ChatRoom> subscriber = (Subscriber<? super ChatRoom>) o;
        subscribeEdit(subscriber);
    }

    /* collect edits before update request */
    public void subscribeEdit(Subscriber<? super ChatRoom> subscriber) {
        //check name
        activity.editedName = activity.nameText.getText().toString().trim();
        // The no-change error needs both the name and the avatar to match, so changing either one
        // proceeds.
        if (activity.originalName.equals(activity.editedName) && activity.picUrl.equals(activity.avatarUrl)) {
            subscriber.onError(new RxThrowable(1, "\u8fd8\u672a\u4fee\u6539\u8d44\u6599"));
        } else {
            // The room is changed in place before the request, so UpdateGroupRequest can compare
            // these fields with originalName and picUrl and send only the changed values.
            activity.room.roomName = activity.editedName;
            activity.room.roomPicUrl = activity.avatarUrl;
            subscriber.onNext(activity.room);
            subscriber.onCompleted();
        }
    }
}
