/*
 * Checks the five-star rating view: a tap on a star sets the rating to that star's position only
 * when rbvClickable is set, and setStar draws full, half and empty stars and caps the value at 5.
 */
package com.hk515.jybdoctor.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;

import com.hk515.jybdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatingBarViewTest {

    /**
     * Star images are compared by the drawable resource id that Robolectric records when the
     * drawable is created.
     */
    private static int starImage(RatingBarView bar, int index) {
        return shadowOf(((ImageView) bar.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clickingAStarRatesUpToIt() {
        // rbvClickable can only come from the attribute set, so the view is built with one here.
        RatingBarView bar = new RatingBarView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.rbvClickable, "true").build());
        final int[] reported = new int[1];
        bar.onRatingChangeListener = new RatingBarView.OnRatingChangeListener() {
            @Override
            public void onRatingChange(Object bindObject, int rating) {
                reported[0] = rating;
            }
        };
        // Child index 2 is the third star, so the rating becomes 3, the stars up to it are filled
        // and the fourth stays empty.
        bar.getChildAt(2).performClick();
        assertEquals(3f, bar.star, 0f);
        assertEquals(3, reported[0]);
        assertEquals(R.drawable.views_star_fill, starImage(bar, 2));
        assertEquals(R.drawable.views_star_empty, starImage(bar, 3));
    }

    @Test
    public void clicksAreIgnoredUnlessClickable() {
        RatingBarView bar = new RatingBarView(RuntimeEnvironment.getApplication());
        // Without the attribute the view ignores taps, so a tap on the fifth star leaves the
        // rating at 0.
        bar.getChildAt(4).performClick();
        assertEquals(0f, bar.star, 0f);
    }

    @Test
    public void fractionShowsHalfStarAndRatingIsClamped() {
        RatingBarView bar = new RatingBarView(RuntimeEnvironment.getApplication());
        // 2.5 fills the first two stars, draws the third as a half star and leaves the rest empty.
        bar.setStar(2.5f);
        assertEquals(R.drawable.views_star_fill, starImage(bar, 1));
        assertEquals(R.drawable.views_star_half, starImage(bar, 2));
        assertEquals(R.drawable.views_star_empty, starImage(bar, 3));
        // 7 is above the five stars and is stored as 5.
        bar.setStar(7);
        assertEquals(5f, bar.star, 0f);
    }
}
