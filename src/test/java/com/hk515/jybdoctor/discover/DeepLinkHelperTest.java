/*
 * Exercises DeepLinkHelper's static pendingUri and handleJump. A URI is parked in the field,
 * handleJump routes it against a real BaseActivity, and the test reads the started intent from the
 * activity's shadow. Detail links under the app's two custom schemes open DiscoverDetailActivity
 * with an ID and an ACTIVITY_TYPE, and page links open their own activity. Links with another
 * scheme, a missing required parameter or an unknown path start nothing, and neither does a call
 * with no pending URI.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.net.Uri;

import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.home.my_patient.MyPatientActivity;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkHelperTest {
    private BaseActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Sets the shared static field and then calls handleJump, which consumes it; the return value
     * tells whether a jump was made.
     */
    private boolean jump(String uri) {
        DeepLinkHelper.pendingUri = Uri.parse(uri);
        return DeepLinkHelper.handleJump(activity);
    }

    @Test
    public void detailLinksOpenTheMatchingArticleTypeOnlyForTheAppSchemes() {
        // The newsid query value becomes the ID extra, and an industry news detail maps to type 1.
        assertTrue(jump("hkhealer://m.app/industrynewsdetail?newsid=n1"));
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(DiscoverDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("n1", intent.getStringExtra("ID"));
        assertEquals(1, intent.getIntExtra("ACTIVITY_TYPE", 0));
        // A handled link clears pendingUri, so the same link cannot fire twice.
        assertNull(DeepLinkHelper.pendingUri);

        assertTrue(jump("ykdoctor://m.app/questionnaire?questionnaireId=q1"));
        // A questionnaire link under the second scheme maps to type 4.
        assertEquals(4, shadow.getNextStartedActivity().getIntExtra("ACTIVITY_TYPE", 0));

        // This uses the same host and path under https; its return value is not asserted, only
        // that no activity starts.
        jump("https://m.app/medicalrecorddetail?medicalrecordid=r1");
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void pagesAreRoutedByPathAndIncompleteOrUnknownLinksAreRefused() {
        assertTrue(jump("hkhealer://m.app/my_patients"));
        assertEquals(MyPatientActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(jump("hkhealer://m.app/doctor_home_page?doctorid=d5"));
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(DoctorPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("d5", intent.getStringExtra("EXTRA_DATA"));

        // doctor_home_page needs doctorid, so without it the jump is refused even though the path
        // is known.
        assertFalse(jump("hkhealer://m.app/doctor_home_page"));
        assertFalse(jump("hkhealer://m.app/nowhere"));
        // With no pending URI handleJump returns false; the null check after it also shows that
        // neither refused link above started anything.
        DeepLinkHelper.pendingUri = null;
        assertFalse(DeepLinkHelper.handleJump(activity));
        assertNull(shadow.getNextStartedActivity());
    }
}
