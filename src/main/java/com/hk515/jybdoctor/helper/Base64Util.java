package com.hk515.jybdoctor.helper;

import android.util.Base64;

/**
 *  Base64编码的工具类
 */
public class Base64Util {

    /**
     *  Base64编码方法
     * @param str  需要编码的字符串
     * @return  返回编码之后的字符串
     */
    public static String encode(String str)
    {
        // The input is trimmed first, so "  ab " encodes as "YWI=". It uses the platform charset
        // and NO_WRAP adds no line breaks. A null str throws.
        return Base64.encodeToString(str.trim().getBytes(), Base64.NO_WRAP);
    }
}
