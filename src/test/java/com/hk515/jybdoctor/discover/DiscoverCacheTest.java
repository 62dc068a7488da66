/*
 * Pins down DiscoverCache's storage rules, using a running ApiServer for the doctor logins.
 * Read-mark strings are kept per logged-in doctor and name, are not overwritten by an empty value,
 * are not kept under an empty name, and stay separate from a list saved under the same name. Lists
 * come back as fresh copies, and an empty or unknown name reads as an empty list.
 */
package com.hk515.jybdoctor.discover;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.DiscoverInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoverCacheTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // startServer gives each test its own server, which tearDown stops.
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void readMarksBelongToOneDoctorAndEmptyOnesAreNotKept() throws Exception {
        DiscoverCache cache = DiscoverCache.getInstance();
        loginDoctor(server, "13800000036");
        cache.saveDiscoverIds("MarksTest", "&&a1", true, 3600);
        // An empty value does not overwrite the stored marks, so "&&a1" survives.
        cache.saveDiscoverIds("MarksTest", "", true, 3600);
        cache.saveDiscoverIds("", "&&b2", true, 3600);
        assertEquals("&&a1", cache.getDiscoverIds("MarksTest", true));
        // Nothing is kept under an empty name: the read gives an empty string, not the "&&b2" that
        // was saved.
        assertEquals("", cache.getDiscoverIds("", true));
        // The marks stand apart from a list saved under the same name.
        cache.saveDiscoverList("MarksTest", new ArrayList<DiscoverInfo>(), true);
        assertEquals("&&a1", cache.getDiscoverIds("MarksTest", true));

        // After logging in as another doctor the same name reads null, not an empty string, so one
        // doctor never sees another's marks.
        UserSession.getInstance().logout();
        loginDoctor(server, "13800000037");
        assertNull(cache.getDiscoverIds("MarksTest", true));
    }

    @Test
    public void savedListComesBackAsANewListAndEmptyNamesAreIgnored() {
        DiscoverCache cache = DiscoverCache.getInstance();
        DiscoverInfo info = new DiscoverInfo();
        info.setId("n1");
        ArrayList<DiscoverInfo> list = new ArrayList<>();
        list.add(info);
        cache.saveDiscoverList("ListTest", list, false);
        // The empty name is ignored here too, so the later read under it gives an empty list.
        cache.saveDiscoverList("", list, false);
        List<DiscoverInfo> read = cache.getDiscoverList("ListTest", false);
        assertEquals("n1", read.get(0).getId());
        // Clearing the returned list leaves the cached one intact, so a caller gets a list it may
        // change freely.
        read.clear();
        assertEquals(1, cache.getDiscoverList("ListTest", false).size());
        assertTrue(cache.getDiscoverList("", false).isEmpty());
        // A name that was never saved gives an empty list, not null.
        assertTrue(cache.getDiscoverList("Nothing", false).isEmpty());
    }
}
