/*
 * Checks the doctor friends list. Friends from the local API server are grouped by initial letter,
 * a side index bar lists those letters and scrolls the list when touched, and a search box filters
 * by name or by the spelled name stored on the server. names() flattens the adapter into friend
 * names in row order, and the tests compare that string before and after each search.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.views.MLetterView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.ApiServer;

import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.actAs;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.befriend;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.registerDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorFriendsActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String names(ListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        // Null items are skipped, so header rows add nothing, and a list with only headers gives
        // an empty string after the trim.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null) names.append(((BaseFriendInfo) item).name).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void friendsAreListedByLetterAndFoundBySearch() throws Exception {
        JSONObject me = registerDoctor(server, "13800000001", "Me");
        befriend(server, registerDoctor(server, "13800000002", "Zoe"), me);
        befriend(server, registerDoctor(server, "13800000003", "adam"), me);
        befriend(server, registerDoctor(server, "13800000004", "9Nine"), me);
        actAs(me);

        final DoctorFriendsActivity activity = Robolectric.setupActivity(DoctorFriendsActivity.class);
        await(() -> activity.adapter != null && activity.friends.size() == 3);
        // Letters in order, "#" (no letter) last; the index bar follows the list.
        assertEquals("adam Zoe 9Nine", names(activity.listView.getAdapter()));
        await(() -> activity.letterView.letters.length == 4);
        // The bar holds "*" first, then one letter per group in list order, then "#": four entries
        // for three friends.
        assertEquals(Arrays.asList("*", "A", "Z", "#"), Arrays.asList(activity.letterView.letters));

        // A touch on Z brings Zoe's row up and redraws the bar with Z marked.
        MLetterView bar = activity.letterView;
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The bar is drawn once and its invalidated flag cleared, so the later wasInvalidated
        // check reflects only the touch.
        shadowOf(bar).clearWasInvalidated();
        int item = bar.getHeight() / 28;
        // Treats the bar as 28 equal slots, with the four letters in a block centred on the bar's
        // middle. For a height of 560, item is 20, the block starts at 280 - 40 = 240, and zY =
        // 240 + 10 + 30 = 280, the top of the third slot, which holds Z.
        float zY = bar.getHeight() / 2 - item * 4 / 2 + item / 2 + item * 1.5f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, zY, 0));
        assertEquals("Zoe", ((BaseFriendInfo) activity.listView.getAdapter()
                .getItem(activity.listView.getSelectedItemPosition())).name);
        assertTrue(shadowOf(bar).wasInvalidated());

        activity.searchInput.setText("zo");
        await(() -> names(activity.listView.getAdapter()).equals("Zoe"));
        activity.searchInput.setText("");
        await(() -> names(activity.listView.getAdapter()).equals("adam Zoe 9Nine"));
    }

    @Test
    public void searchAlsoMatchesTheSpelledNameAndSaysWhenNothingMatches() throws Exception {
        JSONObject me = registerDoctor(server, "13800000001", "Me");
        befriend(server, registerDoctor(server, "13800000002", "张三", "doctorSpellName", "zhangsan"), me);
        befriend(server, registerDoctor(server, "13800000003", "李四", "doctorSpellName", "lisi"), me);
        actAs(me);
        final DoctorFriendsActivity activity = Robolectric.setupActivity(DoctorFriendsActivity.class);
        await(() -> activity.adapter != null && activity.friends.size() == 2);
        // The full row count, headers included, is kept so the test can check that clearing the
        // search restores it.
        int rowsWithHeaders = activity.listView.getAdapter().getCount();

        // Every typed letter must occur in the name or in the spelled name.
        activity.searchInput.setText("zs");
        // "zs" matches the first friend, whose spelled name contains both z and s. "zx" matches
        // neither friend, because no x appears in either spelled name.
        await(() -> names(activity.listView.getAdapter()).equals("张三"));
        activity.searchInput.setText("zx");
        await(() -> names(activity.listView.getAdapter()).isEmpty());
        // The search header and the "no result" header are the only rows left.
        assertEquals(2, activity.listView.getAdapter().getCount());
        activity.searchInput.setText("");
        await(() -> activity.listView.getAdapter().getCount() == rowsWithHeaders);
    }
}
