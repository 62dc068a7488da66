/*
 * Closes the progress indicator for a chat-history request on ChatRecordActivity once the request
 * ends. An isRefresh of 0 means the blocking loading dialog was used, and any other value means
 * the pull-to-refresh spinner was. On a refresh, a page whose parsed messages are null also shows
 * a no-more-data toast and sets the activity's loading flag.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.util.ToastUtils;

class ChatRecordSubscriber extends ResponseSubscriber {
    final int isRefresh;
    final ChatRecordActivity activity;
    ChatRecordSubscriber(ChatRecordActivity activity, int isRefresh){
        this.activity = activity;
        this.isRefresh = isRefresh;
    }
    @Override
    public void onSuccess(Response response) {
        if (isRefresh == 0) {
            HttpUtils.dismissLoading();
        } else {
            activity.mRefreshLayout.setRefreshing(false);
            if (response.obj1 == null) {
                ToastUtils.showToast(R.string.no_more_data);
                activity.loading = true;
            }
        }
    }

    @Override
    public void onFailure(Response response) {
        ToastUtils.showToast(R.string.request_fail);
        // Making the list visible here keeps a failed load from leaving it hidden, since on
        // success FadeInTask is what shows it.
        if (activity.mListView.getVisibility() != View.VISIBLE) {
            activity.mListView.setVisibility(View.VISIBLE);
        }
        if (isRefresh == 0) {
            HttpUtils.dismissLoading();
        } else {
            activity.mRefreshLayout.setRefreshing(false);
        }
    }
}
