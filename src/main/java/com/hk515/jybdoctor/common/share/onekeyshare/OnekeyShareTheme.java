/*
 * Maps stored integer theme values to their ShareConfig implementations.
 */
package com.hk515.jybdoctor.common.share.onekeyshare;

import com.hk515.jybdoctor.common.share.onekeyshare.themes.classic.ClassicTheme;

public enum OnekeyShareTheme
{
    /**
     * One ClassicTheme instance is built when the enum loads, and every caller of getImpl shares
     * it.
     */
    CLASSIC(0, new ClassicTheme());

    private final int value;
    private final ShareConfig impl;

    private OnekeyShareTheme(int value, ShareConfig impl)
    {
        this.value = value;
        this.impl = impl;
    }

    public int getValue()
    {
        return value;
    }

    public ShareConfig getImpl()
    {
        return impl;
    }

    /**
     * Scans the constants in order; a value that matches none, such as 7, falls back to CLASSIC
     * rather than returning null.
     */
    public static OnekeyShareTheme fromValue(int value)
    {

        for (OnekeyShareTheme theme : OnekeyShareTheme.values())
        {
            if (theme.value == value)
            {
                return theme;
            }
        }

        return CLASSIC;
    }

}
