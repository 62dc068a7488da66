/*
 * Starts other activities from a given activity, optionally carrying a single String or
 * Serializable extra or a whole Bundle, and sets result intents for the caller. Every start
 * overload funnels into one of three startActivityForResult variants, and the plain ones pass
 * request code 0, so the platform still routes any result back to the caller's onActivityResult
 * with code 0. Each variant refuses to open an activity of the caller's own exact class, and it
 * prints and swallows any exception from launching.
 */
package com.hk515.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * activity跳转
 */
public class ActivityUtils {

    public static void startActivity(Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        startActivityForResult(activity, cls, bundle, 0);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> cls, String key, String value) {
        startActivityForResult(activity, cls, key, value, 0);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> cls, String key, String value, int requestCode) {
        // Only an exact class match is skipped, so a subclass or superclass of the caller's class
        // still launches; the check stops an activity from stacking another copy of itself.
        if (activity.getClass() == cls) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClass(activity, cls);
            intent.putExtra(key, value);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // A failed launch, such as a target not declared in the manifest, is only printed, and
            // the caller gets no signal.
            e.printStackTrace();
        }
    }

    public static void startActivity(Activity activity, Class<? extends Activity> cls, String key, Serializable bundle) {
        startActivityForResult(activity, cls, key, bundle, 0);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> cls, String key, Serializable bundle, int requestCode) {
        if (activity.getClass() == cls) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClass(activity, cls);
            // The Serializable goes in under key, so the target has to read it with
            // getSerializableExtra and cast it.
            intent.putExtra(key, bundle);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        if (activity.getClass() == cls) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClass(activity, cls);
            // A null bundle is skipped, which gives a launch with no extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setResultWithExtra(Activity activity, int resultCode, String key, String value) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        // This only sets the result; the activity still has to finish for the caller to receive
        // it.
        activity.setResult(resultCode, intent);
    }

    public static void setResultWithBundle(Activity activity, int resultCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(resultCode, intent);
    }

    /**
     * Same as startActivity with a String extra and request code 0.
     */
    public static void startActivityWithExtra(Activity activity, Class<? extends Activity> cls, String key, String value) {
        startActivity(activity, cls, key, value);
    }
}
