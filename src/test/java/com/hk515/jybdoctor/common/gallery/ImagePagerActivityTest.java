/*
 * Opens ImagePagerActivity with two image URLs, a start index and the save flag. It checks the
 * pager, the 1-based position indicator and the save button. A later page change must update the
 * indicator.
 */
package com.hk515.jybdoctor.common.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class ImagePagerActivityTest {

    @Test
    public void opensAtTheChosenImageWithItsPositionShown() {
        // Only page count, position and indicator are checked here, never the images themselves.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg"));
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, new Intent()
                .putStringArrayListExtra("image_urls", urls).putExtra("image_index", 1).putExtra("can_save", true))
                .setup().get();

        // Index 1 is the second URL, so the indicator reads "2/2" with 1-based numbering.
        assertEquals(2, activity.pager.getAdapter().getCount());
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.text_indicator)).getText().toString());
        // The save button is visible when can_save is true.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_save).getVisibility());

        // Moving to page 0 must update the indicator to "1/2".
        activity.pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.text_indicator)).getText().toString());
    }
}
