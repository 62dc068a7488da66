/*
 * Handles questionnaire list results on the main thread, editing QuestionnaireActivity's
 * questionnaires, page, refreshing and adapter fields directly. Message 1001 carries a loaded
 * list, 1002 a failure with an optional text, and 1003 an empty result. Every message first stops
 * the loading and refresh indicators.
 */
package com.hk515.jybdoctor.discover;

import android.os.Handler;
import android.os.Message;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.QuestionnaireModel;
import com.hk515.util.ToastUtils;

import java.util.List;

class QuestionnaireHandler extends Handler {

    final QuestionnaireActivity activity;

    QuestionnaireHandler(QuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        HttpUtils.hideLoadState(activity);
        activity.refreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 1001:
                // When refreshing is set, the old items are dropped once and the flag is cleared,
                // so later results append.
                if(activity.refreshing) {
                    activity.questionnaires.clear();
                    activity.refreshing = false;
                }
                if(msg.obj != null) {
                    activity.questionnaires.addAll((List<QuestionnaireModel>)msg.obj);
                    // page counts items, not pages: it grows by 20 for each list received,
                    // whatever that list's length.
                    activity.page += 20;
                }
                if(activity.adapter == null) {
                    activity.adapter = activity.new QuestionnaireAdapter(activity.questionnaires);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                if (activity.questionnaires.size() == 0) {
                    HttpUtils.showNoDataState(activity);
                }
                // Only an exact multiple of 20 keeps pull-up loading on, so 40 items gives BOTH
                // and 33 gives TOP. Zero items also count here, so an empty result leaves BOTH
                // enabled.
                if (activity.questionnaires.size() % 20 == 0) {
                    activity.refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                } else {
                    activity.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
                break;
            case 1002:
                // The retry screen replaces the list only when the list is empty; otherwise only
                // the toast appears.
                if (activity.questionnaires.size() == 0) {
                    HttpUtils.showFailureState(activity, new QuestionnaireRetryClickListener(this));
                }
                if(msg.obj != null) {
                    ToastUtils.show((String)msg.obj);
                }
                break;
            case 1003:
                if(activity.questionnaires.size() == 0) {
                    HttpUtils.showNoDataState(activity);
                }
                break;
        }
    }
}
