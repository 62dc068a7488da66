/*
 * Follows one unread questionnaire from the list in QuestionnaireActivity through its detail page
 * and back. The row shows the end date with a suffix and a visible unread bubble. Tapping it
 * starts a detail intent of type 4 that carries the DiscoverInfo with the link. Setting up
 * DiscoverDetailActivity with that intent marks the questionnaire read on the server. Pausing and
 * resuming the list then clears the shared HomeInfoManager count, hides the bubble and stores the
 * ID among the cached read marks.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.entity.DiscoverInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.map;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        loginDoctor(server, "13800000033");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unreadQuestionnaireIsOpenedAndMarkedRead() throws Exception {
        server.publish("questionnaire", map("questionnaireId", "q1", "title", "用药习惯调查",
                "endTime", "2027-01-31 23:59:59", "url", "http://127.0.0.1/q1", "isRead", false, "questionnaireStatus", 1));
        // The controller is kept so that the list can be paused and resumed later.
        ActivityController<QuestionnaireActivity> controller = Robolectric.buildActivity(QuestionnaireActivity.class).setup();
        final QuestionnaireActivity list = controller.get();
        await(() -> list.adapter != null && list.questionnaires.size() == 1);
        View row = list.adapter.getView(0, null, list.listView);
        // Only the date part of endTime is shown, followed by two spaces and a suffix.
        assertEquals("2027-01-31  截止", ((TextView) row.findViewById(R.id.txt_state)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_bubble).getVisibility());

        list.listView.performItemClick(row, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("ACTIVITY_TYPE", 0));
        assertEquals("http://127.0.0.1/q1", ((DiscoverInfo) intent.getSerializableExtra("DiscoverInfo")).getLinkUrl());
        // The questionnaire page tells the server it has been read.
        Robolectric.buildActivity(DiscoverDetailActivity.class, intent).setup();
        // Polls the server's own detail record until isRead turns true, since the read mark is
        // sent asynchronously.
        await(() -> call(server, "find/getQuestionnaireDetail", "questionnaireId", "q1")
                .getJSONObject("data").getBoolean("isRead"));

        // The static count is set to 1 so that the reset on resume shows up as a change to 0.
        HomeInfoManager.questionnaireCount = 1;
        // After the pause and resume, the assertions show the count cleared and the rebuilt row
        // without its bubble.
        controller.pause().resume();
        assertEquals(0, HomeInfoManager.questionnaireCount);
        row = list.adapter.getView(0, null, list.listView);
        // INVISIBLE rather than GONE, so the hidden bubble still keeps its space in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.img_bubble).getVisibility());
        // Read marks are cached under the activity's simple class name, with the per-doctor flag
        // set to true.
        assertTrue(DiscoverCache.getInstance().getDiscoverIds(QuestionnaireActivity.class.getSimpleName(), true).contains("q1"));
    }
}
