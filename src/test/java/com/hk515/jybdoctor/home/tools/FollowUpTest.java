/*
 * Tests follow-up templates and the plans built from them against an ApiServer. setUp logs a
 * doctor in and adds one patient, whose id and name fill the shared PatientInfo. One test builds a
 * template in ModelCompileActivity, chooses a two-week interval through the dialog, and reads the
 * template back from the server. The other seeds a template over the API, then walks from
 * VisitTemplateActivity through SystemVisitModelActivity into VisitComplilePlanActivity, checking
 * the computed visit dates and the saved plan.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.jybdoctor.home.patient_chat.PatientChatActivity;
import com.hk515.jybdoctor.home.tools.view.VisitModelItemView;
import com.hk515.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.addPatient;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Follow-up templates and the plans started from them, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {
    private ApiServer server;
    /**
     * Filled in setUp and handed to the plan screen as HomeState.currentPatient.
     */
    private PatientInfo patient = new PatientInfo();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        String doctorId = loginDoctor(server, "13800000015");
        patient.hkId = addPatient(server, doctorId, "李四", 1);
        patient.name = "李四";
    }

    @After
    public void tearDown() {
        // These static fields outlive a test, so they are reset before later tests run, whether or
        // not this test set them.
        HomeState.usePatientPlans = false;
        HomeState.currentPatient = null;
        server.stop();
    }

    /**
     * Callers pass the LinearLayout that holds the item rows, and each of its children is a
     * VisitModelItemView.
     */
    private static VisitModelItemView row(android.widget.LinearLayout list, int i) {
        return (VisitModelItemView) list.getChildAt(i);
    }

    /**
     * List answers keep their arrays inside a data object, under the given key.
     */
    private static JSONArray items(JSONObject listAnswer, String key) throws Exception {
        return listAnswer.getJSONObject("data").getJSONArray(key);
    }

    @Test
    public void templateKeepsTheIntervalChosenForEachItem() throws Exception {
        final ModelCompileActivity editor = Robolectric.buildActivity(ModelCompileActivity.class,
                new Intent().putExtra("IS_FOUND_OR_COMPILE", true)).setup().get();
        ((TextView) editor.findViewById(R.id.visit_name)).setText("术后随访");
        // The item rows live in the last child of ll_visit, and both lookups of ll_visit return
        // the same view.
        android.widget.LinearLayout list = (android.widget.LinearLayout) ((android.widget.LinearLayout) editor.findViewById(R.id.ll_visit))
                .getChildAt(((android.widget.LinearLayout) editor.findViewById(R.id.ll_visit)).getChildCount() - 1);
        row(list, 0).editText.setText("首诊");
        ((android.view.View) list.findViewById(R.id.composite_bule_txt).getParent()).performClick();
        row(list, 1).editText.setText("复查");
        // visit_click_date opens the interval dialog, which is then reached through the static
        // DialogHelper.dialog.
        row(list, 1).findViewById(R.id.visit_click_date).performClick();
        // Two weeks: the week tab, then the second row of the interval list.
        DialogHelper.dialog.findViewById(R.id.txt_date2).performClick();
        ListView days = DialogHelper.dialog.findViewById(R.id.list);
        days.performItemClick(null, 1, 1);
        // istrue confirms the choice, and the row's dateText then shows the two-week label.
        DialogHelper.dialog.findViewById(R.id.istrue).performClick();
        assertEquals("2周", row(list, 1).dateText.getText().toString());

        editor.findViewById(R.id.bt_bule).performClick();
        // bt_bule saves the template. The next started activity is the sign that saving finished,
        // and only then is the server queried.
        await(() -> shadowOf(editor).getNextStartedActivity() != null);
        JSONArray templates = items(call(server, "followUpTemplate/getFollowUpTemplates"), "myTemplates");
        JSONObject template = call(server, "followUpTemplate/getFollowUpTemplateItems",
                "templateId", templates.getJSONObject(0).getString("followUpTemplateId")).getJSONObject("data");
        JSONObject second = template.getJSONArray("templateItems").getJSONObject(1);
        assertEquals("复查", second.getString("title"));
        // The two-week choice is stored as effectiveDate 2 with dateType 2.
        assertEquals(2, second.getInt("effectiveDate"));
        assertEquals(2, second.getInt("dateType"));
    }

    @Test
    public void planFromATemplateDatesItsVisitsAndReachesTheServer() throws Exception {
        // Item 1 is dateType 1 with effectiveDate 0. Item 2 uses the same dateType 2 and
        // effectiveDate 2 pair that the first test stores for two weeks.
        JSONArray templateItems = new JSONArray()
                .put(new JSONObject().put("sequnce", 1).put("title", "首诊").put("dateType", 1).put("effectiveDate", 0))
                .put(new JSONObject().put("sequnce", 2).put("title", "复查").put("dateType", 2).put("effectiveDate", 2));
        call(server, "followUpTemplate/addFollowUpTemplate", "title", "术后随访", "templateItems", templateItems);
        final VisitTemplateActivity templates = Robolectric.buildActivity(VisitTemplateActivity.class).setup().get();
        // myAdapter exists only after loading, so the null check has to come before getCount.
        await(() -> templates.myAdapter != null && templates.myAdapter.getCount() == 1);
        // Position 0 is the list's header.
        templates.myListView.performItemClick(null, 1, 0);
        final SystemVisitModelActivity template = Robolectric.buildActivity(SystemVisitModelActivity.class,
                shadowOf(templates).getNextStartedActivity()).setup().get();
        // itemView is set once the template's items have loaded.
        await(() -> template.itemView != null);
        assertEquals("我的随访模板", ((TextView) template.findViewById(R.id.top_title)).getText().toString());
        template.findViewById(R.id.bt_bule).performClick();
        // bt_bule starts the plan screen, and that intent is reused to build
        // VisitComplilePlanActivity.
        Intent planIntent = shadowOf(template).getNextStartedActivity();

        // The plan screen reads these static fields, so they are set before it is built.
        HomeState.usePatientPlans = true;
        HomeState.currentPatient = patient;
        final VisitComplilePlanActivity plan = Robolectric.buildActivity(VisitComplilePlanActivity.class, planIntent).setup().get();
        VisitModelItemView first = row(plan.itemAdapter.getView(), 0);
        // Entering the first row's time and date fills in the rows after it. The second row falls
        // two weeks later: the first row's 10th plus 14 days gives the 24th.
        first.sfText.setText("09:00");
        first.nyText.setText("2030-01-10");
        assertEquals("2030-01-24", row(plan.itemAdapter.getView(), 1).nyText.getText().toString());
        plan.findViewById(R.id.bt_bule).performClick();
        await(() -> shadowOf(plan).getNextStartedActivity() != null);

        // The saved plan is found by patient id and carries the template title as its planName.
        JSONObject saved = call(server, "followUpPlan/getFollowUpPlansByPatient", "patientUserId", patient.hkId)
                .getJSONArray("data").getJSONObject(0);
        assertEquals("术后随访", saved.getString("planName"));
    }
}
