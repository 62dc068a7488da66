package com.hk515.jybdoctor.doctor.friends;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.ToastUtils;

import java.util.Collection;

/**
 * Handles the friend list replies: what 0 is the first (full) load, what 1 a refresh. Every
 * message is then passed on to the activity, whatever its what.
 */
class BaseFriendsHandler extends Handler {
    final BaseFriendsActivity activity;

    BaseFriendsHandler(BaseFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    fillFriends(msg.obj);
                    // Headers go in before setAdapter, as loadCachedData does.
                    activity.adapter = activity.new MyAdapter(activity.friends);
                    activity.listView.addHeaderView(activity.headerView);
                    for (View header : activity.extraHeaders) {
                        activity.listView.addHeaderView(header);
                    }
                    activity.listView.setAdapter(activity.adapter);
                    showEmptyView();
                    HttpUtils.hideLoadState(activity);
                    activity.onDataLoaded();
                } else {
                    HttpUtils.showFailureState(activity, activity.clearClickListener);
                }
                break;
            case 1:
                if (msg.arg1 == 1001) {
                    fillFriends(msg.obj);
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                    showEmptyView();
                    activity.onDataLoaded();
                } else if (msg.obj != null) {
                    ToastUtils.show(msg.obj.toString());
                }
                activity.refreshLayout.setRefreshing(false);
                break;
        }
        activity.handleMessage(msg);
    }

    /**
     * Replaces the friends with the reply, sorted by first letter so that the letter sections and
     * the index bar line up. A null reply (no friends) leaves the list empty.
     */
    private void fillFriends(Object data) {
        activity.cacheDirty = true;
        activity.friends.clear();
        if (data != null) {
            activity.friends.addAll((Collection) data);
            AppUtils.sortByPinYin(activity.friends);
        }
        new Thread(new IndexBarUpdater(activity)).start();
    }

    private void showEmptyView() {
        if (activity.emptyView != null) {
            activity.emptyView.setVisibility(activity.friends.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }
}
