package com.mob.tools.utils;

import android.content.Context;

/**
 * Plain stand-in for MobTools (not served): looks up the app's resources by name.
 */
public class R {
    /** The id of the app's string resource of that name, or 0 if there is none. */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
