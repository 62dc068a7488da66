/*
 * doOnSubscribe hook that recomputes the unread totals before each home request.
 */
package com.hk515.jybdoctor.common;

import rx.functions.Action0;

final class RefreshStatsAction implements Action0 {
        @Override
        public void call() {
            HomeInfoManager.refreshUnreadCount();
        }
    }
