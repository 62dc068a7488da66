/*
 * Runs MainActivity for a registered doctor against the local API server. One test seeds two
 * comments and one praise on the server, opens the mine tab and waits for the counts to show. The
 * other recreates the activity and checks it keeps its four fragments and the mine tab.
 */
package com.hk515.jybdoctor;

import android.widget.TextView;

import com.hk515.jybdoctor.common.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class MainActivityTest {

    @Test
    public void mineTabCountsAreRefreshedWhenTheMainScreenComesToTheFront() throws Exception {
        // Each test registers its own phone number, so accounts do not clash on the shared server.
        UserSession.getInstance().login(AppRun.registerDoctor("13900000121", "secret1"));
        String id = UserSession.getInstance().getUser().hkId;
        Map<String, Object> patient = new HashMap<>();
        patient.put("patientName", "李患者");
        // Two comments and one praise for this doctor give the expected counts 2 and 1.
        TestMApplication.server.addComment(id, patient);
        TestMApplication.server.addComment(id, patient);
        TestMApplication.server.addPraise(id, patient);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        final TextView evaluations = main.findViewById(R.id.text_patient_appraise_count);
        // The counts arrive from the server, so the test waits on the looper until the comment
        // count reads 2.
        AppRun.await(() -> "2".equals(evaluations.getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.text_patient_praise_count)).getText().toString());
    }

    @Test
    public void recreatedMainScreenKeepsItsFourPagesAndTheShownTab() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000122", "secret1"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_mine).performClick();

        // Recreating rebuilds the activity from saved state; the page index 3 is the one the mine
        // tab selected before.
        MainActivity main = controller.recreate().get();
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        assertEquals(3, main.getCurrentPage());
    }
}
