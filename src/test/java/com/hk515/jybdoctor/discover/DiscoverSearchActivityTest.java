/*
 * Searches medical records in DiscoverSearchActivity opened with ACTIVITY_TYPE 2. A keyword typed
 * into the search box in the list's header and submitted should leave exactly one matching record,
 * and tapping it starts a detail intent for that record. Positions are counted past the list's
 * headers because the search box is one of them.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.DiscoverInfo;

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
public class DiscoverSearchActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        loginDoctor(server, "13800000038");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void casesAreSearchedByKeywordAndOpened() throws Exception {
        server.publish("medicalRecord", map("medicalRecordId", "r1", "medicalrecordTitle", "急性心梗病例"));
        server.publish("medicalRecord", map("medicalRecordId", "r2", "medicalrecordTitle", "哮喘病例"));
        // ACTIVITY_TYPE 2 selects medical records, and the opened detail intent carries the same
        // type.
        DiscoverSearchActivity activity = Robolectric.buildActivity(DiscoverSearchActivity.class,
                new Intent().putExtra("ACTIVITY_TYPE", 2)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The search box is the list's first header.
        View header = list.getAdapter().getView(0, null, list);
        ((TextView) header.findViewById(R.id.edit_input)).setText("心梗");
        header.findViewById(R.id.btn_ok).performClick();
        // Exactly one result past the headers is expected, since only the first record's title
        // contains the keyword.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        // The adapter index of the first result equals the header count.
        DiscoverInfo found = (DiscoverInfo) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("急性心梗病例", found.getTitle());

        // The clicked position is the first result, so its ID r1 is passed on.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("r1", detail.getStringExtra("ID"));
        assertEquals(2, detail.getIntExtra("ACTIVITY_TYPE", 0));
    }
}
