/*
 * Drives the patient-group screens through a group's whole life and through choosing a patient's
 * groups. Each step is checked against the ApiServer's own group endpoints, so asserts see what
 * was saved, not only what a screen holds. The first test goes from the list screen to the name
 * dialog, then to the details screen, where patients are added, the group is renamed, a member is
 * removed and the group is deleted. The second opens the list in selection mode for one patient,
 * checks a group, confirms, then reopens the screen to see the choice restored.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

import com.hk515.jybdoctor.entity.GroupingInfo;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.DialogHelper;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.addPatient;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PatientGroupingActivityTest {
    private ApiServer server;
    private String doctorId;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        doctorId = loginDoctor(server, "13800000002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asks the server for a group's members, so the result reflects stored state, not the screen's
     * adapter.
     */
    private JSONArray members(String groupId) throws Exception {
        return call(server, "doctorUser/queryDoctorPatientUserByGroupId", "groupId", groupId)
                .getJSONObject("data").getJSONArray("doctorPatientUserDtoList");
    }

    /**
     * Builds an already checked patient, which is handed to the details screen in place of a pick
     * from the selection screen.
     */
    private static PatientInfo patient(String id, String name) {
        PatientInfo info = new PatientInfo();
        info.hkId = id;
        info.name = name;
        info.setIsChecked(true);
        return info;
    }

    @Test
    public void groupIsCreatedFilledRenamedThinnedAndDeleted() throws Exception {
        String zhang = addPatient(server, doctorId, "张三", 1);
        String li = addPatient(server, doctorId, "李四", 0);

        final PatientGroupingActivity groups = Robolectric.setupActivity(PatientGroupingActivity.class);
        await(() -> groups.groupAdapter != null);
        // 新建 opens the name dialog: an empty name is refused, then the group is created.
        Button create = groups.findViewById(R.id.top_right);
        assertEquals("新建", create.getText().toString());
        create.performClick();
        // DialogHelper.dialog and DialogHelper.editText are reached through the class, so they
        // refer to the dialog the click just opened. OK with an empty editor must leave that
        // dialog showing.
        DialogHelper.dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        assertTrue(DialogHelper.dialog.isShowing());
        assertEquals("新建分组", ((TextView) DialogHelper.dialog.findViewById(R.id.tev_title)).getText().toString());
        DialogHelper.editText.setText("复诊");
        DialogHelper.dialog.findViewById(R.id.btn_ok).performClick();
        // The new group appears in groupings, and the count label is expected to follow it.
        await(() -> groups.groupings.size() == 1);
        assertEquals("1个分组", groups.groupCountView.getText().toString());
        GroupingInfo group = groups.groupings.get(0);

        // Edit mode, two patients picked on the selection screen, a new name, save.
        final PatientGroupingDetailsActivity details = Robolectric.buildActivity(PatientGroupingDetailsActivity.class,
                new Intent().putExtra("GroupInfo", group)).setup().get();
        await(() -> details.adapter != null);
        new ExitEditModeClickListener(details).onClick(null);
        // The result the selection screen would deliver is fed in directly with request code 100,
        // in the same Object[] form under SELECT_GROUP_LIST that AddPatientActivity returns.
        details.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("SELECT_GROUP_LIST",
                new Object[]{patient(zhang, "张三"), patient(li, "李四")}));
        details.nameEdit.setText("复诊患者");
        new SaveGroupNameClickListener(details).onClick(null);
        // Waits on both the screen's groupName and the server's member count, so neither the
        // rename nor the additions is checked before it has landed.
        await(() -> "复诊患者".equals(details.groupName) && members(group.getGroupId()).length() == 2);
        // The static needsRefresh flag is expected to be set once the group has changed.
        assertTrue(PatientGroupingActivity.needsRefresh);
        assertEquals("复诊患者", call(server, "doctorUser/queryDoctorPatienGroupList").getJSONArray("data")
                .getJSONObject(0).getString("groupName"));

        // A long press takes one patient out again.
        new RemovePatientConfirmListener(new PatientGroupingLongClickListener(details), patient(li, "李四")).onConfirm(0);
        // Removing the second patient must leave exactly one member on the server, and it must be
        // the first patient.
        await(() -> members(group.getGroupId()).length() == 1);
        assertEquals(zhang, members(group.getGroupId()).getJSONObject(0).getString("patientId"));

        // Confirming the delete must finish the details screen and leave the doctor with no groups
        // on the server.
        new DeleteGroupConfirmListener(new DeleteGroupClickListener(details)).onConfirm(0);
        await(details::isFinishing);
        assertEquals(0, call(server, "doctorUser/queryDoctorPatienGroupList").getJSONArray("data").length());
    }

    @Test
    public void patientGroupsAreCheckedAndSavedFromTheDetailsScreen() throws Exception {
        String zhang = addPatient(server, doctorId, "张三", 1);
        call(server, "doctorUser/addPatientGroupsByGroupName", "groupName", "高血压");
        call(server, "doctorUser/addPatientGroupsByGroupName", "groupName", "糖尿病");

        // These extras open the list in selection mode for the one patient, as when it is reached
        // from the patient's details.
        Intent intent = new Intent().putExtra("PATIENT_SELECT", true).putExtra("from_patientdetail", true)
                .putExtra("PATIENT_USERID", zhang);
        final PatientGroupingActivity select = Robolectric.buildActivity(PatientGroupingActivity.class, intent).setup().get();
        await(() -> select.groupings.size() == 2);
        // The patient is in no group yet, so nothing starts out checked.
        assertTrue(select.getCheckedGroups().isEmpty());
        // Tapping a row checks it; confirming saves the patient's groups.
        select.listView.performItemClick(null, 1, 0);
        // The selected ids are copied into a new list, so later changes on this screen cannot
        // alter what is compared against the reopened screen.
        List<String> ids = new ArrayList<>(select.getSelectedGroupIds());
        assertEquals(1, ids.size());
        new GroupingConfirmClickListener(select).onClick(null);
        await(select::isFinishing);

        // A second screen opened with the same intent must load the saved choice back from the
        // server.
        final PatientGroupingActivity again = Robolectric.buildActivity(PatientGroupingActivity.class, intent).setup().get();
        await(() -> again.groupings.size() == 2);
        assertEquals(ids, again.getSelectedGroupIds());
        // Only one of the two groups was tapped, so the two must not both be checked.
        assertFalse(again.groupings.get(0).isChecked() && again.groupings.get(1).isChecked());
    }
}
