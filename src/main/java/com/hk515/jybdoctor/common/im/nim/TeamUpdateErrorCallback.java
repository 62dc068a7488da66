/*
 * Error handler for the TeamUpdateObserver pipeline. The throwable is discarded, so a failing team
 * update ends quietly.
 */
package com.hk515.jybdoctor.common.im.nim;

import rx.functions.Action1;

class TeamUpdateErrorCallback implements Action1<Throwable> {

    final TeamUpdateObserver manager;

    TeamUpdateErrorCallback(TeamUpdateObserver manager) {
        this.manager = manager;
    }

    @Override
    public void call(Throwable throwable) {
        ignoreError(throwable);
    }

    public void ignoreError(Throwable throwable) {
    }
}
