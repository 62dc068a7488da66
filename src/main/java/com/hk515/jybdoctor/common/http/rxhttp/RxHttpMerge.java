/*
 * Runs up to three request Observables side by side and sends every result to a single onResponse,
 * observed on the Android main thread. start subscribes each one with a MergeCallback that marks
 * its slot in statuses as SUCCESS or FAILED. Inside onResponse, subclasses can read statuses to
 * see which requests are still DOING. If a CompositeSubscription is given, the subscriptions are
 * added to it.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class RxHttpMerge {
    public List<Observable<Response>> callbacks = new ArrayList<>();

    public Status[] statuses;

    public CompositeSubscription subscriptions;

    public enum Status {
        DOING, SUCCESS, FAILED
    }

    public RxHttpMerge(CompositeSubscription subs, Observable<Response> callback0,
                        Observable<Response> callback1, Observable<Response> callback2) {
        this.subscriptions = subs;
        // Null Observables are skipped, so indexes shift: with callback0 null, callback1 becomes
        // index 0.
        if (callback0 != null) {
            callbacks.add(callback0);
        }
        if (callback1 != null) {
            callbacks.add(callback1);
        }
        if (callback2 != null) {
            callbacks.add(callback2);
        }
    }

    public RxHttpMerge(CompositeSubscription subs, Observable<Response> callback0,
                        Observable<Response> callback1) {
        this(subs, callback0, callback1, null);
    }

    public RxHttpMerge start() {
        // statuses is created here, so it stays null until start is called.
        statuses = new Status[callbacks.size()];
        for (int i = 0; i < callbacks.size(); i++) {
            statuses[i] = Status.DOING;
            Subscription subscription = callbacks.get(i).observeOn(AndroidSchedulers.mainThread()).subscribe(new MergeCallback(this, i));
            if (subscriptions != null) {
                subscriptions.add(subscription);
            }
        }
        return this;
    }

    public abstract void onResponse(Response msg);
}
