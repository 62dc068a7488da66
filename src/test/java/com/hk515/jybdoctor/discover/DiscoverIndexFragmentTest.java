/*
 * Opens MainActivity, switches to the discover tab and checks that DiscoverIndexFragment lists two
 * published articles in publish order and opens the one tapped. Tapping also marks that article as
 * read, which changes the title colour of its row while the unopened row keeps the other colour.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.map;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverIndexFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        loginDoctor(server, "13800000039");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a fresh row view for an index in the adapter's data and returns its title colour;
     * indexes here count from the first article, not from list positions.
     */
    private static int titleColor(DiscoverIndexFragment fragment, int row) {
        View view = fragment.discoverAdapter.getView(row, null, fragment.listView);
        return ((TextView) view.findViewById(R.id.headline_text)).getCurrentTextColor();
    }

    @Test
    public void discoverTabListsArticlesAndMarksTheOneRead() throws Exception {
        server.publish("article", map("articleId", "a1", "title", "心衰管理", "articleCategory", 1, "discoveryPageId", "a1"));
        server.publish("article", map("articleId", "a2", "title", "罕见病例", "articleCategory", 2, "discoveryPageId", "a2"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_discover).performClick();
        // The discover fragment is looked up under the tag "2" and cast to DiscoverIndexFragment.
        final DiscoverIndexFragment fragment = (DiscoverIndexFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        // Waits until both articles have loaded; they arrive in publish order, so a2 is at index
        // 1.
        await(() -> fragment.discoverList.size() == 2);
        assertEquals("罕见病例", fragment.discoverList.get(1).getTitle());

        // Row 0 is the header with the four entries.
        fragment.listView.performItemClick(null, 2, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("a2", detail.getStringExtra("ID"));
        assertEquals(2, detail.getIntExtra("ACTIVITY_TYPE", 0));
        // Opening a2 gives its row the read colour, while row 0, never opened, keeps the unread
        // colour.
        assertEquals(Color.parseColor("#9b9b9b"), titleColor(fragment, 1));
        assertEquals(Color.parseColor("#4c4c4c"), titleColor(fragment, 0));
    }
}
