/*
 * flatMap step of the chat sync that ignores its Integer and swaps it for the observable of a new
 * ExperienceRequest built with the sync's activity.
 */
package com.hk515.jybdoctor.common;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class ExperienceRequestFunc implements Func1<Integer, Observable<Response>> {
        final ChatSessionSync sync;

        ExperienceRequestFunc(ChatSessionSync chatSessionSync) {
            sync = chatSessionSync;
        }

        @Override
        public Observable<Response> call(Integer integer) {
            return new ExperienceRequest(this, sync.activity).asObservable();
        }
    }
