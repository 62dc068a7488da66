/*
 * Opens InformationActivity with extras that choose the industry news list endpoint, the title,
 * type 1 and a page code. Checks that both published news items are listed, that opening one
 * starts DiscoverDetailActivity for it, and that opening it changes its row's title colour while
 * the other row keeps its own.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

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
public class InformationActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        loginDoctor(server, "13800000031");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a fresh view for an index in the adapter's data and returns its title colour, which
     * is the visible read mark.
     */
    private int titleColor(InformationActivity activity, int row) {
        View view = activity.adapter.getView(row, null, activity.listView);
        return ((TextView) view.findViewById(R.id.headline_text)).getCurrentTextColor();
    }

    @Test
    public void newsAreListedAndAReadOneIsMarked() throws Exception {
        server.publish("industryNews", map("industryNewsId", "n1", "newsTitle", "高血压新指南", "clickCount", 12));
        server.publish("industryNews", map("industryNewsId", "n2", "newsTitle", "糖尿病随访", "clickCount", 3));
        // HTTP_URL names the server path the list is loaded from, and ACTIVITY_TYPE 1 is passed on
        // to the detail intent.
        Intent intent = new Intent().putExtra("HTTP_URL", "find/queryIndustryNewList").putExtra("TITLE", "资讯通")
                .putExtra("ACTIVITY_TYPE", 1).putExtra("setPageCode", "yk3100");
        final InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        await(() -> activity.discoverList.size() == 2);
        // Before any tap row 1 has the unread colour, so the later change can only come from the
        // click.
        assertEquals(Color.parseColor("#4c4c4c"), titleColor(activity, 1));

        // Row 0 is the search header, so the second article sits at position 2.
        activity.listView.performItemClick(null, 2, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscoverDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n2", detail.getStringExtra("ID"));
        assertEquals(1, detail.getIntExtra("ACTIVITY_TYPE", 0));
        // Row 1 now has the read colour, and row 0, never opened, keeps the unread one.
        assertEquals(Color.parseColor("#9b9b9b"), titleColor(activity, 1));
        assertEquals(Color.parseColor("#4c4c4c"), titleColor(activity, 0));
    }
}
