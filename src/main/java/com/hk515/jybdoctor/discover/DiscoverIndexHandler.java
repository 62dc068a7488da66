/*
 * Main-thread handler for discover list replies to the index fragment. Each message hides the load
 * state, posts a RefreshStopTask to end the refresh spinner and clears hasCachedData before
 * reading the result. When what and arg1 are both 1001 and a list is returned, it replaces the
 * data on page 1 and is appended on later pages, then the allowed swipe direction is set from the
 * list size. Error text is toasted at once unless toastShown is set, in which case it is kept in
 * toastMessage.
 */
package com.hk515.jybdoctor.discover;

import android.os.Handler;
import android.os.Message;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.util.ToastUtils;

import java.util.List;

class DiscoverIndexHandler extends Handler {
    final DiscoverIndexFragment fragment;

    DiscoverIndexHandler(DiscoverIndexFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        HttpUtils.hideLoadState(fragment.rootView);
        // Posted to the layout rather than called directly, so the spinner stops on the layout's
        // own message queue.
        fragment.refreshLayout.post(new RefreshStopTask(this));
        fragment.hasCachedData = false;

        switch (msg.what) {
            case 1001:
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        if (fragment.page == 1) {
                            fragment.discoverList.clear();
                        }
                        // page advances only when a list arrives, so a reply without data leaves
                        // it unchanged.
                        fragment.page++;
                        fragment.discoverList.addAll((List<DiscoverInfo>) msg.obj);

                        if (fragment.discoverAdapter == null) {
                            fragment.discoverAdapter = new DiscoverAdapter(fragment.getActivity(),
                                    fragment.discoverList);
                            fragment.listView.setAdapter(fragment.discoverAdapter);

                        } else {
                            fragment.discoverAdapter.notifyDataSetChanged();
                        }

                    } else {
                        if (msg.obj != null) {
                            fragment.toastMessage = (String) msg.obj;
                            // With toastShown set the text stays in toastMessage; toastMessage is
                            // cleared only after it has been shown here.
                            if (!fragment.toastShown) {
                                ToastUtils.show(fragment.toastMessage);
                                fragment.toastMessage = "";
                            }
                        }
                    }

                    // A non-empty multiple of 20 enables both swipe directions: 40 items gives
                    // BOTH, while 35 or 0 leaves only TOP.
                    if (fragment.discoverList.size() % 20 == 0 && fragment.discoverList.size() != 0) {
                        fragment.refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    } else {
                        fragment.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                    }

                } else {
                    if (msg.obj != null) {
                        fragment.toastMessage = (String) msg.obj;
                        if (!fragment.toastShown) {
                            ToastUtils.show(fragment.toastMessage);
                            fragment.toastMessage = "";
                        }
                    }
                }
                break;
        }
    }
}
