/*
 * Computes the MD5 of a byte array as a lowercase hex string, reusing one lazily created
 * MessageDigest.
 */
package com.hk515.util;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class Md5Utils {
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
            'b', 'c', 'd', 'e', 'f' };
    protected static MessageDigest digest = null;

    /**
     * Synchronized because every caller shares the one digest, and digest() resets it for the next
     * call. Returns "" if MD5 cannot be created.
     */
    public static synchronized String md5(byte[] bytes) {
        if (getDigest() != null) {
            getDigest().update(bytes);
            return toHex(getDigest().digest());
        }
        return "";
    }

    private static MessageDigest getDigest() {
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (Exception e) {
                LogUtils.logException("Md5Utils", "init error", e);
            }
        }
        return digest;
    }

    private static String toHex(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length);
    }

    private static String toHexString(byte[] b, int off, int len) {
        StringBuffer sb = new StringBuffer(len * 2);
        for (int i = off, n = off + len; i < n; i++) {
            appendHexByte(b[i], sb);
        }
        return sb.toString();
    }

    private static void appendHexByte(byte b, StringBuffer sb) {
        // Masking before the shift keeps sign bits out; for example, byte 0xAB (-85) gives high
        // 10, which is 'a', and low 11, which is 'b'.
        int high = (b & 0xf0) >> 4;
        int low = b & 0x0f;
        sb.append(hexDigits[high]);
        sb.append(hexDigits[low]);
    }

}
