/*
 * Resolves colors, drawables and strings by resource id against the application context that init
 * stores, so init must run before any lookup.
 */
package com.hk515.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 资源工具
 */

public class ResourceUtils {

    private static Context appContext;

    protected static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static int getColor(int resId) {
        // ContextCompat uses whichever lookup the running platform version supports.
        return ContextCompat.getColor(appContext, resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(appContext, resId);
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

}
