/*
 * Robolectric tests of the patient-picking screen, run against a local ApiServer. Before each
 * test, setUp registers a doctor and binds three patients, and tearDown stops the server
 * afterwards. The first test types into the search box, clears it, and waits each time for the
 * adapter to refilter. The second opens the screen in grouping mode with one member excluded,
 * picks a row and reads the patient array the screen returns as its result. Answers arrive on the
 * main looper, so every check after an action goes through await instead of asserting at once.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.entity.PatientInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.addPatient;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddPatientActivityTest {
    private ApiServer server;
    /**
     * The ids returned by addPatient for the patients the tests pick or exclude by id; the third
     * patient is only ever checked by name, so its id is not kept.
     */
    private String zhang;
    private String li;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        String doctorId = loginDoctor(server, "13800000005");
        zhang = addPatient(server, doctorId, "张三", "zhangsan", 1);
        li = addPatient(server, doctorId, "李四", "lisi", 0);
        addPatient(server, doctorId, "王五", "wangwu", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins the adapter's item names in row order with no separator. A single remaining row
     * compares equal to that one name, and an empty adapter yields "".
     */
    private static String names(AddPatientActivity activity) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.adapter.getCount(); i++) names.append(activity.adapter.getItem(i).name);
        return names.toString();
    }

    @Test
    public void searchMatchesNameOrSpelledNameInAnyOrder() throws Exception {
        final AddPatientActivity activity = Robolectric.buildActivity(AddPatientActivity.class, new Intent()
                .putExtra("IS_PLUS_SELECT", true).putExtra("NEED_REQUEST_PATIENT_LIST", true)).setup().get();
        // The adapter starts out null, so the wait checks it before counting; all three bound
        // patients must be listed before any search text is typed.
        await(() -> activity.adapter != null && activity.adapter.getCount() == 3);

        // An upper-case "SZ" is expected to leave only the patient registered with the spelled
        // name "zhangsan".
        activity.searchEdit.setText("SZ");
        await(() -> "张三".equals(names(activity)));
        activity.searchEdit.setText("李");
        await(() -> "李四".equals(names(activity)));
        activity.searchEdit.setText("w");
        await(() -> "王五".equals(names(activity)));
        // The listener is called with a null view, and clearing is expected to bring all three
        // rows back.
        new ClearSearchClickListener(activity).onClick(null);
        await(() -> activity.adapter.getCount() == 3);
    }

    @Test
    public void groupMembersAreLeftOutAndThePickedOnesReturned() throws Exception {
        ArrayList<String> members = new ArrayList<>();
        members.add(li);
        final AddPatientActivity activity = Robolectric.buildActivity(AddPatientActivity.class, new Intent()
                .putExtra("Is_GROUPING_ADD_PATIENT", true).putExtra("GROUP_ID", "1")
                .putStringArrayListExtra("EXCLUDE_PATIENT_ID", members)).setup().get();
        // Three patients are bound but one is in EXCLUDE_PATIENT_ID, so two rows remain.
        await(() -> activity.adapter != null && activity.adapter.getCount() == 2);

        // The row is found by id instead of assumed, which relies on patientList indices matching
        // list positions; an id that is not in the list would end in an IndexOutOfBoundsException.
        int row = 0;
        while (!zhang.equals(activity.patientList.get(row).hkId)) row++;
        activity.listView.performItemClick(null, row, 0);
        new AddPatientDoneClickListener(activity).onClick(null);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the picks as an Object array under SELECT_GROUP_LIST, not as a list,
        // hence the cast.
        Object[] picked = (Object[]) shadowOf(activity).getResultIntent().getSerializableExtra("SELECT_GROUP_LIST");
        assertEquals(1, picked.length);
        assertEquals("张三", ((PatientInfo) picked[0]).name);
    }
}
