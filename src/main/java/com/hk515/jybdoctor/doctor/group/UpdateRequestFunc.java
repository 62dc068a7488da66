/*
 * Maps the edited ChatRoom from EditSubscribe to the observable of an UpdateGroupRequest; the
 * request reaches the activity's saved values through this function's activity field.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ChatRoom;

import rx.Observable;
import rx.functions.Func1;

class UpdateRequestFunc implements Func1<ChatRoom, Observable<Response>> {
    final GroupDataEditActivity activity;

    UpdateRequestFunc(GroupDataEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Response> call(ChatRoom room) {
        return new UpdateGroupRequest(this, activity, room).asObservable();
    }
}
