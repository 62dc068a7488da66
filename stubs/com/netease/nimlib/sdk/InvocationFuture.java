package com.netease.nimlib.sdk;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the pending result of
 * a request. NimCore answers every request at once, so the callback runs when it is set.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
