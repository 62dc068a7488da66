/*
 * Pass-through step, run on the main thread, that opens the loading dialog on the sync's activity
 * before the request. ChatSyncSubscriber dismisses it.
 */
package com.hk515.jybdoctor.common;

import com.hk515.jybdoctor.common.http.HttpUtils;

import rx.functions.Func1;

class UnreadRefreshFunc implements Func1<Integer, Integer> {
        final ChatSessionSync sync;

        UnreadRefreshFunc(ChatSessionSync chatSessionSync) {
            sync = chatSessionSync;
        }

        @Override
        public Integer call(Integer integer) {
            HttpUtils.showLoading(sync.activity);
            return integer;
        }
    }
