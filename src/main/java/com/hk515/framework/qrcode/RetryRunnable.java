/*
 * Deferred call back into CameraScanner.restartPreview with the same delay, used for its 500 ms
 * retry.
 */
package com.hk515.framework.qrcode;

class RetryRunnable implements Runnable {
    final CameraScanner scanner;
    final int offset;

    RetryRunnable(CameraScanner scanner, int offset){
        this.scanner = scanner;
        this.offset = offset;
    }

    @Override
    public void run() {
        scanner.restartPreview(offset);
    }
}
