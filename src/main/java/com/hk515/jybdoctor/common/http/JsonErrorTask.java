/*
 * Runnable posted when a response body cannot be parsed as JSON; it reports a fixed parse-failure
 * message through onOperationFailure.
 */
package com.hk515.jybdoctor.common.http;

class JsonErrorTask implements Runnable {
    final ResponseHandler handler;

    JsonErrorTask(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.callback.onOperationFailure("JSON数据解析失败！");
    }
}
