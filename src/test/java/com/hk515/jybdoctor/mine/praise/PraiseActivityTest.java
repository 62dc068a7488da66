/*
 * Seeds one praise for the logged-in doctor into the test server, keyed by the session user's
 * hkId. It then checks that PraiseActivity lists exactly that patient, by name.
 */
package com.hk515.jybdoctor.mine.praise;

import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class PraiseActivityTest {

    @Test
    public void listsPatientsWhoPraisedTheDoctor() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000701", "secret1"));
        Map<String, Object> patient = new HashMap<>();
        patient.put("patientName", "李患者");
        patient.put("patientSex", 1);
        TestMApplication.server.addPraise(UserSession.getInstance().getUser().hkId, patient);

        PraiseActivity page = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list);
        // The data arrives after the activity is set up, so the test polls until the list holds
        // exactly one row.
        AppRun.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Calling getView with a null convertView builds the row fresh, so its name can be read
        // even though the list has not laid out any children.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("李患者", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
    }
}
