package com.android.internal.util;

/**
 * Stand-in for an Android platform interface that newer Android releases no longer carry and
 * that Fresco 0.12's image pipeline still names: one test of a value.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
