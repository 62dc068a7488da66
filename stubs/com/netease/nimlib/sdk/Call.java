package com.netease.nimlib.sdk;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): a finished request of
 * NimCore, which hands its result, failure code or exception to the callback on the caller's thread.
 */
final class Call<T> implements InvocationFuture<T> {
    private final T result;
    private final int code;
    private final Throwable error;

    private Call(T result, int code, Throwable error) {
        this.result = result;
        this.code = code;
        this.error = error;
    }

    static <T> Call<T> done(T result) {
        return new Call<T>(result, 0, null);
    }

    static <T> Call<T> failed(int code) {
        return new Call<T>(null, code, null);
    }

    static <T> Call<T> error(Throwable error) {
        return new Call<T>(null, 0, error);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onException(error);
        } else if (code != 0) {
            callback.onFailed(code);
        } else {
            callback.onSuccess(result);
        }
    }
}
