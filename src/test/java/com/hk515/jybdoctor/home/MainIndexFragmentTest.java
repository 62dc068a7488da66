/*
 * Tests that patient requests reach the home tab as one conversation whose unread count equals the
 * number of requests. setUp logs a doctor in, and tearDown uses stopSession because these tests
 * also log into IM and open the chat database. In the first test the requests are sent while IM is
 * logged in, so the notices arrive live. In the second they are sent before the IM login, and the
 * SyncDbService that MainActivity starts must be run by hand, because Robolectric only records
 * started services.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.widget.ListView;

import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.im.service.SyncDbService;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.home.my_patient.PatientValidateActivity;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.map;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainIndexFragmentTest {
    private ApiServer server;
    private String doctorId;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        doctorId = loginDoctor(server, "13800000006");
    }

    @After
    public void tearDown() {
        HomeTestSupport.stopSession(server);
    }

    @Test
    public void homeTabListsPatientRequestsAndOpensThemClearingTheCount() throws Exception {
        // The IM login has to be complete before the requests are sent; otherwise this test would
        // be covering the logged-out case of the second test.
        NimManager.getInstance().login();
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);
        // Two patients ask; the server tells the doctor's IM account of each request.
        server.addPatientRequest(doctorId, map("userName", "张三", "sex", 1, "age", 30));
        server.addPatientRequest(doctorId, map("userName", "李四", "sex", 0, "age", 41));

        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final MainIndexFragment home = (MainIndexFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        // Two requests are expected to collapse into a single row with unreadCount 2, not into two
        // rows; the adapter starts out null, so the wait checks that first.
        await(() -> home.messageAdapter != null && home.messageAdapter.getCount() == 1
                && ((Conversation) home.messageAdapter.getItem(0)).unreadCount == 2);
        // The row's vcard name marks it as the new-patient notice conversation, not a chat with
        // one of the patients.
        assertEquals("新的患者", ((Conversation) home.messageAdapter.getItem(0)).getOppositeVcard().name);
        ListView list = (ListView) home.rootView.findViewById(R.id.list);
        // The banner and the shortcut header come before the first conversation.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        // Opening the row must both start the validation screen and reset the stored unread count
        // for the sys_102 conversation to 0.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientValidateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, ConversationDao.getUnreadCount(doctorId, "sys_102"));
    }

    @Test
    public void patientRequestsMadeWhileImIsLoggedOutReachTheHomeTabAtLogin() throws Exception {
        // Two patients ask while the doctor's IM account is logged out.
        server.addPatientRequest(doctorId, map("userName", "张三", "sex", 1, "age", 30));
        server.addPatientRequest(doctorId, map("userName", "李四", "sex", 0, "age", 41));
        NimManager.getInstance().login();
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);

        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Coming to the foreground starts the app's login sync, which reads the kept notices.
        Intent sync;
        // Other services may be started first, so the loop skips them. If SyncDbService never
        // appears, getNextStartedService returns null and the loop fails with a
        // NullPointerException instead of a timeout.
        do {
            sync = shadowOf(main.getApplication()).getNextStartedService();
        } while (!SyncDbService.class.getName().equals(sync.getComponent().getClassName()));
        // Creates the service and delivers the recorded intent with flags 0 and start id 1, so the
        // sync runs here instead of in a real service process.
        Robolectric.buildService(SyncDbService.class, sync).create().startCommand(0, 1);
        final MainIndexFragment home = (MainIndexFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        await(() -> home.messageAdapter != null && home.messageAdapter.getCount() == 1
                && ((Conversation) home.messageAdapter.getItem(0)).unreadCount == 2);
        Conversation row = (Conversation) home.messageAdapter.getItem(0);
        assertEquals("新的患者", row.getOppositeVcard().name);
        // The row's content is expected to show the later of the two requests.
        assertEquals("李四请求成为您的患者", row.content);
    }
}
