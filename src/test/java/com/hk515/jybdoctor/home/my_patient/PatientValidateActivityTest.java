/*
 * Drives the patient-request screen end to end against an ApiServer. setUp starts the server and
 * logs a doctor in. The test then seeds two pending requests and opens PatientValidateActivity,
 * approving one request with its row button and rejecting the other through
 * ValidateActivityListener. Each outcome is checked on the activity's validateList and again by
 * querying the server, so both actions must reach the backend and not only change the list on
 * screen.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.home.HomeRequests;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.jybdoctor.entity.PatientInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.map;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PatientValidateActivityTest {
    private ApiServer server;
    /**
     * Returned by loginDoctor and reused as the owner of the seeded requests and as the key of
     * both closing server queries.
     */
    private String doctorId;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        doctorId = loginDoctor(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Scans for the first entry whose getName equals the name. It throws an AssertionError
     * carrying the name when none matches, so a missing entry reports which one.
     */
    private static ValidateInfo byName(List<ValidateInfo> list, String name) {
        for (ValidateInfo info : list) if (name.equals(info.getName())) return info;
        throw new AssertionError(name);
    }

    @Test
    public void acceptedRequestBecomesAPatientAndRejectedOneGoes() throws Exception {
        // The first request carries a full timestamp and a diagnosis, and the second only name,
        // sex and age, so both kinds of summary go through loading.
        server.addPatientRequest(doctorId, map("userName", "张三", "sex", 1, "age", 30,
                "lastTreatDate", "2016-05-12 10:20:30", "doctorDiagnoseDisease", "高血压"));
        server.addPatientRequest(doctorId, map("userName", "李四", "sex", 0, "age", 41));
        final PatientValidateActivity activity = Robolectric.setupActivity(PatientValidateActivity.class);
        // The list fills asynchronously, so await polls until both requests are present.
        await(() -> activity.validateList.size() == 2);
        // The summary keeps only the date part of the last visit.
        assertTrue(byName(activity.validateList, "张三").getContent().contains("上次就诊时间：2016-05-12\n"));

        // The row's add button approves the request it carries.
        int row = activity.validateList.indexOf(byName(activity.validateList, "张三"));
        // The row index is looked up rather than assumed, so list order does not matter. getView
        // with a null convertView builds a fresh row for that position, and its btn is clicked as
        // a user would.
        activity.listView.getAdapter().getView(row, null, activity.listView).findViewById(R.id.btn).performClick();
        await(() -> activity.validateList.size() == 1);
        // Besides shrinking the list, the approval must set the static HomeState.needRefresh flag.
        assertTrue(HomeState.needRefresh);

        // Rejecting after the long press leaves the list empty.
        new ValidateActivityListener(activity, byName(activity.validateList, "李四")).onConfirm(0);
        await(() -> activity.validateList.isEmpty());

        // On the server, only the accepted person is in the doctor's patient list. The new-patient
        // query returns an empty data array, so the rejected request is gone there too.
        List<PatientInfo> patients = HomeRequests.parsePatientList(
                call(server, "doctorUser/queryDoctorPatientList", "doctorUserId", doctorId));
        assertEquals(1, patients.size());
        assertEquals("张三", patients.get(0).name);
        assertEquals(0, call(server, "doctorUser/queryNewPatientUsers", "doctorId", doctorId).getJSONArray("data").length());
    }
}
