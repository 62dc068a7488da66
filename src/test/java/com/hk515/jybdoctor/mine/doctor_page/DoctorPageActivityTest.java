/*
 * Exercises the doctor page under Robolectric for two viewers: a doctor looking at their own page,
 * and a doctor looking at a friend's page. Both tests register doctors through AppRun, mark one as
 * approved on the test server, and log that doctor in again so the session holds the data returned
 * after approval. The own-page test checks the profile header, saves an introduction through an
 * activity result, and expects the article section in the list. The friend test builds a
 * friendship with two server calls, then deletes it through the top-bar menu and a confirm dialog.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class DoctorPageActivityTest {

    @Test
    public void ownPageShowsProfileAndSavesIntro() throws Exception {
        JSONObject login = AppRun.registerDoctor("13900000501", "secret1");
        // The registration reply carries the new user's id under userLoginDto. The page is later
        // opened with this id as EXTRA_DATA.
        String id = login.getJSONObject("userLoginDto").getString("userId");
        TestMApplication.server.approveDoctor(id);
        // Logging in again after approveDoctor replaces the session user with the data object from
        // this fresh login reply.
        UserSession.getInstance().login(AppRun.call("userLogin/userLogin", "loginName", "13900000501", "password", "secret1").getJSONObject("data"));

        DoctorPageActivity page = Robolectric.buildActivity(DoctorPageActivity.class,
                new Intent().putExtra("EXTRA_DATA", id)).setup().get();
        // The test waits for the list adapter to appear as the sign that the page data has loaded,
        // before it reads the header views.
        AppRun.await(() -> page.listView.getAdapter() != null);
        assertEquals("王医生", page.baseInfoHolder.text_name.getText().toString());
        assertEquals("心血管内科 | 北京协和医院", page.baseInfoHolder.text_department_hospital.getText().toString());

        // Calls onActivityResult directly instead of opening the introduction editor, and hands in
        // the text that editor would return. The page is then expected to save the text to both
        // the server and the session.
        page.onActivityResult(903, Activity.RESULT_OK, new Intent().putExtra("EXTRA_KEY_PERSONAL_INTRODUCTION", "十年心内科经验"));
        AppRun.await(() -> "十年心内科经验".equals(UserSession.getInstance().getUser().userDescribe));
        assertEquals("十年心内科经验", page.introHolder.text_intro_content.getText().toString());
        // removeHeaderView returns true only when articleView was attached to the list as a
        // header, so this asserts that the article section was added.
        assertTrue("the article section is not in the page", page.listView.removeHeaderView(page.articleView));
    }

    @Test
    public void friendPageMenuDeletesTheFriend() throws Exception {
        JSONObject friend = AppRun.registerDoctor("13900000502", "secret1");
        String friendId = friend.getJSONObject("userLoginDto").getString("userId");
        String id = AppRun.registerDoctor("13900000503", "secret1").getJSONObject("userLoginDto").getString("userId");
        TestMApplication.server.approveDoctor(id);
        UserSession.getInstance().login(friend);
        // The session is switched before each of the two server calls. First the friend is logged
        // in and sends the request; then the approved doctor is logged in and accepts it.
        call(TestMApplication.server, "doctorUser/postDoctorValidateDoctorMessage", "receiverUserId", id, "content", "hi", "validateSource", 1);
        UserSession.getInstance().login(AppRun.call("userLogin/userLogin", "loginName", "13900000503", "password", "secret1").getJSONObject("data"));
        call(TestMApplication.server, "doctorUser/doctorApproveValidate", "senderUserId", friendId, "receiveUserId", id, "bindType", 1);

        DoctorPageActivity page = Robolectric.buildActivity(DoctorPageActivity.class,
                new Intent().putExtra("EXTRA_DATA", friendId)).setup().get();
        AppRun.await(() -> page.listView.getAdapter() != null);
        page.topBar.holder.top_right2.performClick();
        // The delete row carries the tag Integer 1. findViewWithTag compares tags with equals, so
        // the autoboxed 1 matches it.
        View delete = page.topBar.menuWindow.getContentView().findViewWithTag(1);
        assertEquals("删除好友", ((TextView) delete.findViewById(R.id.text)).getText().toString());
        delete.performClick();
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString().startsWith("是否删除与王医生的好友关系？"));
        AppRun.confirmDialog();
        // The test waits for the page's isFriend flag to clear, then checks on the server that the
        // logged-in doctor's friend list is empty.
        AppRun.await(() -> !page.isFriend);
        assertEquals(0, call(TestMApplication.server, "doctorUser/doctorFriendList").getJSONArray("data").length());
    }
}
