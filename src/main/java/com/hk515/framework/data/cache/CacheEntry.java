/*
 * One serialized cache record holding the value, its save time in milliseconds and its lifetime in
 * seconds.
 */
package com.hk515.framework.data.cache;

import java.io.Serializable;

/**
 * 一条缓存：值、保存时间和有效期（秒，0 为永不过期）
 */
public class CacheEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object value;
    private final long saveTime;
    private final int lifetimeSeconds;

    /**
     * The constructor is package-private, so entries are created only inside this package, by
     * CacheManager.put.
     */
    CacheEntry(Object value, long saveTime, int lifetimeSeconds) {
        this.value = value;
        this.saveTime = saveTime;
        this.lifetimeSeconds = lifetimeSeconds;
    }

    public Object getValue() {
        return value;
    }

    public Object getData() {
        return value;
    }

    public boolean isExpired() {
        // A lifetime of zero or less never expires. Otherwise, with a 60-second lifetime the entry
        // expires once 60,000 ms have passed, and that exact boundary already counts as expired.
        // The multiplication by 1000L is done in long to avoid int overflow.
        return lifetimeSeconds > 0 && System.currentTimeMillis() - saveTime >= lifetimeSeconds * 1000L;
    }
}
