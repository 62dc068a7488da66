/*
 * Runs on each login-state change and decides whether to ask the server for push tags or only
 * start MQTT. It also wires the RxJava chain: the request, then TagResponseMapper on a computation
 * thread, then TagSyncCallback on the main thread.
 */
package com.hk515.jybdoctor.common.push;

import com.hk515.jybdoctor.common.push.mqtt.MqttManager;
import com.hk515.util.AppUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 推送处理
 *
 */
public class PushMethods {

    /**
     * Each status carries the integer that the requests send as the userStatus parameter.
     */
    public enum UserStatus {
        LOGINED(1), LOGOUTED(2), NORMAL(3), FIRST(4);

        int value;

        UserStatus(int value) {
            this.value = value;
        }
    }

    /**
     * 根据实时的用户登录状态，更新mqtt订阅和jpush设置
     */
    public static void syncPushTags(UserStatus status) {
        // 当前版本还没有成功拿到过tag
        if (!PreferencesUtils.getDefaultBoolean("isPushTagFirstSuccess" + AppUtils.getVersionCode(), false)) {
            initFirstPushTags();
        }
        // 当天已更新过tag时，不再访问服务端，只启动mqtt
        if (status == UserStatus.NORMAL && !isTagUpdatedToday()){
            // Reached only for NORMAL when the stored update date equals today's yyyy-MM-dd
            // string, because isTagUpdatedToday returns false only in that case.
            MqttManager.getInstance().connect();
        } else {
            // 其他情况访问服务端接口获取tag
            new UserTagRequest(null, status).asObservable()
                    .observeOn(Schedulers.computation())
                    .map(new TagResponseMapper(status))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TagSyncCallback(status));
        }
    }

    /**
     * Runs apart from, and alongside, the status request in syncPushTags. Its callback sets the
     * per-version flag, so it is sent again on every sync until one call succeeds.
     */
    private static void initFirstPushTags(){
        new FirstTagRequest(null).asObservable()
                .observeOn(Schedulers.io())
                .subscribe(new FirstTagCallback());
    }

    /**
     * Returns true when no date is stored or the stored date differs from today. TagSyncCallback
     * writes this date on success and clears it after a LOGINED or LOGOUTED failure.
     */
    private static boolean isTagUpdatedToday() {
        String currentDate = TimeUtils.getCurrentTime(TimeUtils.TimeFormat.YYYY_MM_DD);
        String lastDate = PreferencesUtils.getDefaultString("updatePushTagsDate", "");
        return StringUtils2.isEmpty(lastDate) || !currentDate.equals(lastDate);
    }
}
