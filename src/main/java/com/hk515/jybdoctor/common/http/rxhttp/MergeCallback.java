/*
 * Subscriber for one request in an RxHttpMerge. It records the request's outcome in statuses at
 * its own index before passing the Response to onResponse.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

class MergeCallback extends ResponseSubscriber {
    final int index;

    final RxHttpMerge merge;

    MergeCallback(RxHttpMerge merge, int index) {
        this.merge = merge;
        this.index = index;
    }

    @Override
    public void onSuccess(Response msg) {
        merge.statuses[index] = RxHttpMerge.Status.SUCCESS;
        merge.onResponse(msg);
    }

    @Override
    public void onFailure(Response msg) {
        merge.statuses[index] = RxHttpMerge.Status.FAILED;
        merge.onResponse(msg);
    }
}
