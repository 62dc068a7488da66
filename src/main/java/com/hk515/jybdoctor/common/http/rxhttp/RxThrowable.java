package com.hk515.jybdoctor.common.http.rxhttp;

/**
 * A stream error that carries a code and the message to show the user.
 */
public class RxThrowable extends Throwable {
    private final int errorCode;

    public RxThrowable(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
