/*
 * Applies fetched tags to both push channels on the main thread. On success it saves today's date,
 * subscribes the tags as MQTT topics and sets them in JPush, using the logged-in user's id as the
 * alias. A failure after a login or logout resets both channels and clears the date, so the next
 * sync asks the server again.
 */
package com.hk515.jybdoctor.common.push;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.common.push.mqtt.MqttManager;
import com.hk515.jybdoctor.common.push.jpush.JpushTagHelper;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.TimeUtils;

final class TagSyncCallback extends ResponseSubscriber {
    final PushMethods.UserStatus status;

    TagSyncCallback(PushMethods.UserStatus status) {
        this.status = status;
    }

    @Override
    public void onSuccess(Response response) {
        // 本次接口请求成功
        PreferencesUtils.putDefaultString("updatePushTagsDate", TimeUtils.getCurrentTime(TimeUtils.TimeFormat.YYYY_MM_DD));
        LogUtils.info("set last update tag date");

        // The date is already saved before this check, so a success that carries no tags still
        // counts as today's update.
        if (response == null || response.obj1 == null || !(response.obj1 instanceof String[])) {
            return;
        }
        String[] tags = (String[]) response.obj1;

        // Logged-out users get an empty alias, and JpushTagHelper then sets only the tags.
        String userId = UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().hkId : "";

        MqttManager.getInstance().subscribeTags(tags);
        JpushTagHelper.setTags(userId, tags);
    }

    @Override
    public void onFailure(Response response) {
        switch (status) {
            case LOGOUTED:
                // not break, fall
            case LOGINED:
                // LOGOUTED shares this branch. With no break after it, control runs on into the
                // empty NORMAL and FIRST cases.
                JpushTagHelper.clearTags();
                // Passes a single placeholder topic instead of any user tag.
                MqttManager.getInstance().subscribeTags(new String[]{"empty_topic"});
                // An empty date makes isTagUpdatedToday return true, so a later NORMAL sync
                // queries the server again.
                PreferencesUtils.putDefaultString("updatePushTagsDate", "");
            case NORMAL:
                // do nothing
            case FIRST:
                // do nothing
        }
    }
}
