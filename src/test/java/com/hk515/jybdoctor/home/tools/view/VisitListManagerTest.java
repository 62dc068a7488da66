/*
 * Checks VisitListManager's date rule on its own, using a bare Activity for context and four empty
 * VisitItemInfo rows. Only the first row gets a date and time. filterItems then applies one
 * TimeSimple interval per row. Rows 1 to 3 must show the expected dates, and each must carry the
 * first row's time.
 */
package com.hk515.jybdoctor.home.tools.view;

import android.app.Activity;

import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.entity.VisitItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The plan-date rule: each visit falls its interval (days, weeks, months) after the one before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class VisitListManagerTest {
    @Test
    public void datesEachVisitTheIntervalAfterThePreviousAtTheFirstTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VisitItemInfo> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) items.add(new VisitItemInfo());
        items.get(0).setEffectiveDateTime("2026-01-31 09:30");
        VisitListManager manager = new VisitListManager(items, activity, null, 2);

        // By the expected dates, each TimeSimple reads as a count and a unit, with unit 1 for
        // days, 2 for weeks and 3 for months. Row 1 falls 3 days after the first visit on January
        // 31, giving February 3. Row 2 falls 2 weeks after that, giving February 17. Row 3 falls
        // one month later on the same day number, giving March 17.
        manager.filterItems(Arrays.asList(new TimeSimple(0, 1), new TimeSimple(3, 1),
                new TimeSimple(2, 2), new TimeSimple(1, 3)), "2026-01-31");

        String[] expected = {"2026-02-03", "2026-02-17", "2026-03-17"};
        for (int i = 1; i < 4; i++) {
            VisitModelItemView row = (VisitModelItemView) manager.getView().getChildAt(i);
            assertEquals(expected[i - 1], row.nyText.getText().toString());
            // Only the date moves, so every row keeps the first row's 09:30.
            assertEquals("09:30", row.sfText.getText().toString());
        }
    }
}
