/*
 * Covers the quick-reply round trip. NewQuickResponseActivity saves a reply and finishes with
 * RESULT_OK, returning the saved BaseEntity under EXTRA_DATA. A fresh QuickResponseActivity then
 * loads the replies from the ApiServer and, when a row is clicked, sets its result to that entry
 * under the same key. The doctor login comes first so both screens work within that session.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.entity.BaseEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A quick reply is added on its screen, then chosen from the list the chat opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class QuickResponseTest {
    /**
     * Assigned inside the test, and tearDown stops whatever was started.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addedReplyIsListedAndHandedBackWhenChosen() throws Exception {
        server = startServer();
        loginDoctor(server, "13800000021");
        final NewQuickResponseActivity editor = Robolectric.buildActivity(NewQuickResponseActivity.class).setup().get();
        // editText is a custom view, so its text is set through setEditText.
        editor.editText.setEditText("请按时服药");
        // top_right saves the reply. The activity finishes only after the save completes, hence
        // the await on isFinishing.
        editor.findViewById(R.id.top_right).performClick();
        await(editor::isFinishing);
        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("请按时服药", ((BaseEntity) shadow.getResultIntent().getSerializableExtra("EXTRA_DATA")).getName());

        // This list is loaded from the server, so a count of 1 shows the reply was stored there
        // and not only handed back by the editor.
        final QuickResponseActivity list = Robolectric.buildActivity(QuickResponseActivity.class).setup().get();
        final ListView view = list.findViewById(R.id.list);
        await(() -> view.getAdapter() != null && view.getAdapter().getCount() == 1);
        // Clicks position 0, the single added reply, without a row view.
        view.performItemClick(null, 0, 0);
        // The result intent is read right after the click, with no wait.
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("请按时服药", ((BaseEntity) chosen.getSerializableExtra("EXTRA_DATA")).getName());
    }
}
