/*
 * End of the home-data chain: success broadcasts action_bubble with true and failure with false.
 * The optional RefreshListener passed to refresh is then told the matching outcome. A null
 * listener only skips the callback, not the broadcast.
 */
package com.hk515.jybdoctor.common;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;

final class RefreshSubscriber extends ResponseSubscriber {
        final HomeInfoManager.RefreshListener callback;

        RefreshSubscriber(HomeInfoManager.RefreshListener refreshListener) {
            callback = refreshListener;
        }

        @Override
        public void onSuccess(Response response) {
            HomeInfoManager.sendBubbleBroadcast(true);
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onFailure(Response errorResponse) {
            HomeInfoManager.sendBubbleBroadcast(false);
            if (callback != null) callback.onFailure();
        }
    }
