/*
 * Checks that putString2 and getString2 keep values per named file, so the same key in files "a"
 * and "b" holds separate values, and that the app's string resources resolve in the test.
 */
package com.hk515.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.hk515.jybdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesUtilsTest {

    @Test
    public void storesPerFileValuesAndReadsTheLinkedResources() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.init(context);
        PreferencesUtils.putString2("a", "key", "one");
        PreferencesUtils.putString2("b", "key", "two");
        assertEquals("one", PreferencesUtils.getString2("a", "key", null));
        assertEquals("two", PreferencesUtils.getString2("b", "key", null));
        // A non-empty app_name shows the app's resources are linked into the test build.
        assertFalse(context.getString(R.string.app_name).isEmpty());
    }
}
