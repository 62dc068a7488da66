package com.netease.nimlib.sdk;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): an observer that
 * NimCore calls on the main thread with each event it registered for.
 */
public interface Observer<T> {
    void onEvent(T event);
}
