/*
 * Receives the recommendation load result for HotRecommendActivity on what 4097. arg1 1001 hands
 * the recommended doctors and studios to showData. Any other arg1 shows a failure state whose
 * retry reloads through RetryClickListener.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;

import java.util.List;
import java.util.Map;

class HotRecommendHandler extends Handler {
    final HotRecommendActivity activity;

    HotRecommendHandler(HotRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097://获取推荐
                HttpUtils.hideLoadState(activity);
                if (msg.arg1 == 1001) {
                    // The payload is a Map whose recommendDoctors and recommendStudios entries are
                    // passed on as raw, unchecked lists.
                    Map recommendMap = (Map) msg.obj;
                    List doctors = (List) recommendMap.get("recommendDoctors");
                    List studios = (List) recommendMap.get("recommendStudios");
                    HttpUtils.dismissLoading();
                    activity.showData(doctors, studios);
                } else {
                    HttpUtils.showFailureState(activity, new RetryClickListener(this));
                }
                break;
        }
    }
}
