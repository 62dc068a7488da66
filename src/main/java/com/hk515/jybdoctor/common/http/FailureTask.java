/*
 * Runnable posted by ResponseHandler.onError that hands a prepared message, such as the
 * request-failed text plus a bracketed code, to onOperationFailure.
 */
package com.hk515.jybdoctor.common.http;

class FailureTask implements Runnable {
    final ResponseHandler handler;
    final String message;

    FailureTask(ResponseHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        handler.callback.onOperationFailure(message);
    }
}
