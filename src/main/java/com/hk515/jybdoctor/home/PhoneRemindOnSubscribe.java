/*
 * Observable source that emits one true and completes when the fill-phone reminder should be
 * shown; otherwise it calls nothing on the subscriber. It fires at most once per fragment through
 * isInitialLoadDone, and only for a user whose mobilePhone is empty and whose stored reminder date
 * in is_fill_phone_remind is not today.
 */
package com.hk515.jybdoctor.home;

import android.content.Context;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;

class PhoneRemindOnSubscribe implements rx.Observable.OnSubscribe {
    final MainIndexFragment fragment;

    PhoneRemindOnSubscribe(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object subscriber) {
        emitPhoneRemind((rx.Subscriber<? super Boolean>) subscriber);
    }

    public void emitPhoneRemind(rx.Subscriber<? super Boolean> subscriber) {
        User user = UserSession.getInstance().getUser();
        if (!fragment.isInitialLoadDone && user != null && StringUtils2.isEmpty(user.mobilePhone)) {
            // The flag is set before the date check, so a day already reminded still closes this
            // path. For example, if the stored date equals today, nothing is emitted and later
            // subscriptions are stopped by the first condition.
            fragment.isInitialLoadDone = true;
            String lastRemindInfo = MApplication.getContext().getSharedPreferences("is_fill_phone_remind", Context.MODE_PRIVATE)
                    .getString(user.hkId, "");

            if (StringUtils2.isEmpty(lastRemindInfo)
                    || !TimeUtils.getCurrentTime(TimeUtils.TimeFormat.YYYY_MM_DD).equals(lastRemindInfo)) //当天不重复弹出
            {
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }
    }
}
