/*
 * Checks that the patient list screen shows the number of bound patients in its title and that
 * tapping a patient opens PatientDetailsActivity from the home package. setUp binds two patients
 * to a new doctor, so the title should read 我的患者(2).
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.home.PatientDetailsActivity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.addPatient;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPatientActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        String doctorId = loginDoctor(server, "13800000007");
        addPatient(server, doctorId, "张三", 1);
        addPatient(server, doctorId, "李四", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void boundPatientsAreListedAndOpenTheirDetails() throws Exception {
        final MyPatientActivity mine = Robolectric.setupActivity(MyPatientActivity.class);
        // The title carrying the count is the signal that the list has loaded, so the click below
        // only happens after that.
        await(() -> "我的患者(2)".equals(((TextView) mine.findViewById(R.id.top_title)).getText().toString()));
        ListView list = (ListView) mine.findViewById(R.id.list);
        // Header views come before the patient rows, so this position is the first patient.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(PatientDetailsActivity.class.getName(), next.getComponent().getClassName());
    }
}
