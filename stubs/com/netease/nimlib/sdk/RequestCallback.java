package com.netease.nimlib.sdk;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the result of one
 * request, given to the callback set on its InvocationFuture.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
