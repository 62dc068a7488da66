/*
 * Covers the patient-evaluation screens: the list, the detail page and the appeal form, using
 * comments seeded straight into the test server through addComment. The first test opens a comment
 * from the list, checks its details, and files an appeal. It then reopens the detail with the same
 * intent and expects the appeal button to be disabled and marked as under review. The second test
 * seeds 21 comments and checks paging: the first load shows 19 rows, and a bottom refresh must
 * bring the total to exactly 21.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static com.hk515.jybdoctor.mine.wallet.WalletTest.loginApprovedDoctor;
import static com.hk515.jybdoctor.mine.wallet.WalletTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class PatientEvaluateTest {

    @Test
    public void evaluationIsReadAndAppealed() throws Exception {
        // loginApprovedDoctor, from WalletTest, logs in an approved doctor and returns the id that
        // the seeded comments are attached to.
        String id = loginApprovedDoctor("13900002301");
        HashMap<String, Object> comment = new HashMap<>();
        comment.put("patientName", "李患者");
        comment.put("totalScore", "2");
        comment.put("serviceScore", "2");
        comment.put("professionScore", "3");
        comment.put("commentContent", "回复太慢");
        TestMApplication.server.addComment(id, comment);

        PatientEvaluateActivity page = Robolectric.buildActivity(PatientEvaluateActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list);
        AppRun.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // performItemClick with a null view still calls the list's item click listener for
        // position 0, which opens the detail page.
        list.performItemClick(null, 0, 0);
        EvaluateDetailActivity detail = (EvaluateDetailActivity) AppRun.follow(page);
        TextView content = detail.findViewById(R.id.tv_evaluate);
        AppRun.await(() -> "回复太慢".equals(content.getText().toString()));
        assertEquals("李患者", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        tap(detail.findViewById(R.id.btn_appeal));
        EvaluateAppealActivity appeal = (EvaluateAppealActivity) AppRun.follow(detail);
        ((EditText) appeal.findViewById(R.id.et_content)).setText("患者留言时我在手术中");
        tap(appeal.findViewById(R.id.btn_commit));
        // Committing shows a confirmation dialog. The dialog must be accepted before the form
        // sends the appeal and finishes.
        AppRun.confirmDialog();
        AppRun.await(appeal::isFinishing);

        // A new activity built from the same intent loads the comment again, so the button state
        // reflects what the server stored after the appeal.
        EvaluateDetailActivity reopened = Robolectric.buildActivity(EvaluateDetailActivity.class, detail.getIntent()).setup().get();
        Button button = reopened.findViewById(R.id.btn_appeal);
        AppRun.await(() -> "申诉审核中".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
    }

    @Test
    public void aLaterPageOfEvaluationsIsAddedOnce() throws Exception {
        String id = loginApprovedDoctor("13900002302");
        for (int i = 0; i < 21; i++) {
            HashMap<String, Object> comment = new HashMap<>();
            comment.put("patientName", "患者" + i);
            comment.put("commentContent", "很好");
            TestMApplication.server.addComment(id, comment);
        }
        PatientEvaluateActivity page = Robolectric.buildActivity(PatientEvaluateActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list);
        // The first load stops short of the 21 seeded comments, which leaves rows for the bottom
        // refresh to fetch.
        AppRun.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 19);

        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The test waits for any growth and then requires exactly 21 rows. A later page that was
        // appended twice would give a larger count and fail.
        AppRun.await(() -> list.getAdapter().getCount() > 19);
        assertEquals(21, list.getAdapter().getCount());
    }
}
