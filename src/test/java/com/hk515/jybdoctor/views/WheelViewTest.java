/*
 * Checks the scrolling picker: after a release it snaps to the nearest item and reports that
 * item's index with the offset added, while setSeletion only scrolls.
 */
package com.hk515.jybdoctor.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    /**
     * The arrays let the anonymous listener write its results; JUnit makes a new instance for each
     * test, so every test starts from -1 and null.
     */
    private final int[] selected = {-1};
    private final String[] item = {null};

    private WheelView wheel() {
        // The wheel is placed in a real activity and the looper is idled, so it is measured and
        // its posted work has run before itemHeight is read.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        // With offset 2, reported indexes come out 2 higher than list positions, as the first test
        // shows.
        wheel.setOffset(2);
        wheel.setItems(Arrays.asList("a", "b", "c", "d", "e"));
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String text) {
                selected[0] = selectedIndex;
                item[0] = text;
            }
        });
        activity.setContentView(wheel);
        shadowOf(Looper.getMainLooper()).idle();
        return wheel;
    }

    private void release(WheelView wheel, int scrollY) {
        wheel.scrollTo(0, scrollY);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent; the snap then runs while 200 ms of main-looper time are idled.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    @Test
    public void restingScrollSnapsToNearestItemAndReportsItWithOffset() {
        WheelView wheel = wheel();
        // 2h + h/3 lies less than half an item past item 2, so the wheel snaps back to 2h; list
        // position 2 is "c", reported with offset 2 as index 4.
        release(wheel, wheel.itemHeight * 2 + wheel.itemHeight / 3);
        assertEquals(4, selected[0]);
        assertEquals("c", item[0]);
        assertEquals(wheel.itemHeight * 2, wheel.getScrollY());
    }

    @Test
    public void setSelectionScrollsWithoutReporting() {
        WheelView wheel = wheel();
        // Position 3 scrolls to 3h, and selected stays -1 because no callback is made.
        wheel.setSeletion(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(wheel.itemHeight * 3, wheel.getScrollY());
        assertEquals(-1, selected[0]);
    }
}
