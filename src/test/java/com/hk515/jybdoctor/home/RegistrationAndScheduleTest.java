/*
 * Tests three screens that read a doctor's bookings for a patient from the ApiServer: today's
 * registrations with their details and cancellation, the schedule's follow-up visits per day, and
 * the switch that makes a patient always free. setUp binds one patient and keeps its id. Each test
 * seeds data through call before opening a screen, then waits on the screen's fields, since the
 * answers arrive on the main looper.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.addPatient;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationAndScheduleTest {
    private ApiServer server;
    private String patientId;
    /**
     * Both dates are formatted yyyy-MM-dd in the default time zone when the test instance is
     * created; tomorrow is now plus 86,400,000 ms, which is 24 hours.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private final String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));

    @Before
    public void setUp() throws Exception {
        server = startServer();
        String doctorId = loginDoctor(server, "13800000003");
        patientId = addPatient(server, doctorId, "张三", 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a view's text; the id must belong to a TextView, or the cast throws.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysRegistrationIsListedShownAndCancelled() throws Exception {
        // Seeds one registration for today at 09:00 with the period 上午, so it is the only item in
        // today's list.
        call(server, "registrationNumber/addApplyRegistrationNumber", "patientUserId", patientId, "hourPeriodType", 1,
                "additionDateTime", today + " 09:00:00", "hourPeriods", "上午", "notes", "复查", "status", 1);
        final TodayRegistrationActivity list = Robolectric.buildActivity(TodayRegistrationActivity.class,
                new Intent().putExtra("queryDate", today)).setup().get();
        await(() -> list.items.size() == 1);
        assertEquals("张三", list.items.get(0).getPatientName());

        // Row 0 is the header, so the registration is row 1.
        list.listView.performItemClick(null, 1, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        final RegistrationDetailsActivity details = Robolectric.buildActivity(RegistrationDetailsActivity.class, open).setup().get();
        await(() -> details.info != null);
        assertEquals("张三", text(details, R.id.patient_name));
        // The time line is expected to show the date from additionDateTime followed by the period,
        // without the 09:00 clock time.
        assertEquals(today + " 上午", text(details, R.id.patient_time));

        // Confirming the delete must finish the details screen; its result intent is read
        // afterwards.
        new DeleteRegistrationConfirmListener(new DeleteRegistrationClickListener(details)).onConfirm(0);
        await(details::isFinishing);
        // Robolectric does not hand a result from one separately built activity to another, so the
        // details result is passed to the list by hand with 66 as both request and result code.
        list.onActivityResult(66, 66, shadowOf(details).getResultIntent());
        await(() -> list.items.isEmpty());
    }

    @Test
    public void scheduleShowsTheChosenDaysVisits() throws Exception {
        // The plan's cycles go in as a JSON array string with one visit dated today and one dated
        // tomorrow.
        call(server, "followUpPlan/addPlan", "patientUserId", patientId, "planName", "术后随访",
                "followUpPlanCycleList", "[{\"sequence\":1,\"title\":\"第一次复查\",\"effectiveDateTime\":\"" + today
                        + "\"},{\"sequence\":2,\"title\":\"第二次复查\",\"effectiveDateTime\":\"" + tomorrow + "\"}]");
        final MyscheduleActivity schedule = Robolectric.setupActivity(MyscheduleActivity.class);
        await(() -> schedule.visitAdapter != null);
        // Only today's visit is listed at first, while tomorrow must already be marked in
        // calendarDates.
        assertEquals(1, schedule.visitItems.size());
        assertEquals("第一次复查", schedule.visitItems.get(0).getTitle());
        assertEquals("张三", schedule.visitItems.get(0).getPatientName());
        assertTrue(schedule.calendarDates.contains(tomorrow));

        // Switching the day must replace the listed visits with tomorrow's single visit.
        schedule.changeDate(tomorrow);
        await(() -> schedule.visitItems.size() == 1 && "第二次复查".equals(schedule.visitItems.get(0).getTitle()));
    }

    @Test
    public void patientIsMadeFreeForever() throws Exception {
        final ServiceChargeActivity charge = Robolectric.buildActivity(ServiceChargeActivity.class,
                new Intent().putExtra("patient_userid", patientId)).setup().get();
        // The charge mark reads 已绑定 once the binding status has loaded, so clicking before then
        // would act on an unloaded screen.
        await(() -> "已绑定".equals(text(charge, R.id.charge_mark)));
        charge.findViewById(R.id.servie_yes).performClick();
        // The click must set alwaysFree on the screen, change the mark's text, and be stored on
        // the server.
        await(() -> charge.alwaysFree);
        assertEquals("永久免费", text(charge, R.id.charge_mark));
        assertTrue(call(server, "doctorUser/getDoctorAndUserBindingStatus", "patientUserId", patientId)
                .getJSONObject("data").getBoolean("alwaysFree"));
    }
}
