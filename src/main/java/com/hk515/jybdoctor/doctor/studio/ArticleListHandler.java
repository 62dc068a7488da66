/*
 * Main-thread handler for article list load results, which arrive with what = 1 and are written
 * straight into the activity's fields.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ArticleWrapper;
import com.hk515.util.NetworkUtils;

class ArticleListHandler extends Handler {
    final ArticleListActivity activity;

    ArticleListHandler(ArticleListActivity articleListActivity) {
        activity = articleListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // arg1 1001 marks success: upload tips are stored, a refresh clears the list first
                // so other pages append, then onLoadComplete runs. A null wrapper returns without
                // calling onLoadComplete.
                if (msg.arg1 == 1001) {
                    ArticleWrapper wrapper = (ArticleWrapper) msg.obj;
                    if (wrapper != null) {
                        activity.uploadTip = wrapper.getUploadTip_1();
                        activity.uploadMethod = wrapper.getUploadTip_2();
                        if (wrapper.isRefresh()) {
                            activity.articles.clear();
                        }
                        activity.articles.addAll(wrapper.getArticles());
                        activity.onLoadComplete();
                        return;
                    }
                    return;
                }
                // On failure with no network a failure state with a retry is shown; with a network
                // the load simply completes.
                if (NetworkUtils.isNetworkUnavailable()) {
                    HttpUtils.showFailureState(activity, new ArticleRetryClickListener(this));
                } else {
                    activity.onLoadComplete();
                }
            default:
        }
    }
}
