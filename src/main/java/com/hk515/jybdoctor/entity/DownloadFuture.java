/*
 * Base handle for a cancellable download: isCanceled starts false, and each subclass decides in
 * cancel how to stop the work.
 */
package com.hk515.jybdoctor.entity;

public abstract class DownloadFuture {
    public boolean isCanceled;
    public abstract void cancel();

    public DownloadFuture() {
        isCanceled = false;
    }
}
