/*
 * Exercises CacheManager on the Robolectric application: storing lists, JSON arrays and strings,
 * reading them back, expiry, and clearing. setUp initialises ContextHolder first and clears the
 * cache, so each test starts empty. The second test stores a value with a lifetime of 1 and sleeps
 * 1100 ms to pass it. Expired entries are then hidden from the plain getters but still returned
 * when asked for with true, while a lifetime of 0 does not expire within the test.
 */
package com.hk515.framework.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hk515.util.ContextHolder;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {
    private CacheManager cache;

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        cache.clear();
    }

    @Test
    public void keepsValuesUntilCleared() throws Exception {
        cache.put("friends", new ArrayList<>(Arrays.asList("a", "b")));
        cache.putJSONArray("Document_Search", new JSONArray().put("k1").put("k2"));
        // An object that is not Serializable is accepted by put but reads back as null below.
        cache.put("not-serializable", new Object());

        // Reading through of confirms it reaches the same stored data as getInstance.
        CacheEntry entry = CacheManager.of(RuntimeEnvironment.getApplication()).getEntry("friends");
        assertEquals(Arrays.asList("a", "b"), entry.getData());
        assertFalse(entry.isExpired());
        assertEquals("k2", cache.getJSONArray("Document_Search").getString(1));
        assertNull(cache.get("not-serializable"));

        cache.clear();
        // After clear, even a lookup that accepts expired entries finds nothing.
        assertNull(cache.load("friends", true));
    }

    @Test
    public void expiredValuesAreFlaggedAndHiddenUnlessAsked() throws Exception {
        cache.putString("ids", "1,2", 1);
        cache.put("ads", "x", 0);
        assertEquals("1,2", cache.getString("ids"));
        Thread.sleep(1100);

        assertTrue(cache.getCache("ids").isExpired());
        assertNull(cache.getString("ids"));
        assertNull(cache.get("ids", false));
        assertEquals("1,2", cache.get("ids", true));
        assertEquals("x", cache.get("ads", false));
    }
}
