/*
 * Error action for the conversation load in GroupIndexFragment. The throwable is dropped, so a
 * failed load leaves the list and empty-state views unchanged.
 */
package com.hk515.jybdoctor.doctor;

import rx.functions.Action1;

class LoadErrorSubscriber implements Action1<Throwable> {
    final GroupIndexFragment fragment;

    LoadErrorSubscriber(GroupIndexFragment groupIndexFragment) {
        fragment = groupIndexFragment;
    }

    @Override
    public void call(Throwable throwable) {
        onLoadError(throwable);
    }

    public void onLoadError(Throwable throwable) {
    }
}
