/*
 * Opens StationaryWebActivity with a page URL and the flag that asks for user parameters. It
 * checks the loaded URL carries the version, OS, user id and runtime parameters. A title reported
 * by the web chrome client must appear in the activity's title view.
 */
package com.hk515.jybdoctor.activitys;

import android.content.Intent;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class StationaryWebActivityTest {
    @Test
    public void pageOpensWithTheUsersParamsAndShowsItsTitle() throws Exception {
        // A logged-in user is needed, because hkuid in the URL comes from the session's hkId.
        UserSession.getInstance().onLoginSuccess(AppRun.registerDoctor("13800000011", "secret1"));
        String hkId = UserSession.getInstance().getUser().hkId;
        String page = TestMApplication.server.baseUrl() + "h5/guide.html";
        StationaryWebActivity activity = Robolectric.buildActivity(StationaryWebActivity.class, new Intent()
                .putExtra("EXTRA_DATA", page).putExtra(StationaryWebActivity.IS_ADD_USER_PARAMS_KEY, true))
                .setup().get();

        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        // Only the prefix is compared; h5RunTime's value is not fixed by the test, so nothing
        // after it is checked.
        assertTrue(loaded, loaded.startsWith(page + "?version=" + AppUtils.getVersionCode() + "&phoneOS=1&hkuid=" + hkId + "&h5RunTime="));

        // The title arrives through the chrome client as a page would report it, and is copied
        // into titleText.
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "用药指南");
        assertEquals("用药指南", activity.titleText.getText().toString());
    }
}
