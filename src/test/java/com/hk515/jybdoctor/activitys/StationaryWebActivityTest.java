package com.hk515.jybdoctor.activitys;

import android.content.Intent;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationaryWebActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clearUser();
        server.stop();
    }

    @Test
    public void pageOpensWithTheUsersParamsAndShowsItsTitle() throws Exception {
        String hkId = loginDoctor(server, "13800000011");
        String page = server.baseUrl() + "h5/guide.html";
        StationaryWebActivity activity = Robolectric.buildActivity(StationaryWebActivity.class, new Intent()
                .putExtra("EXTRA_DATA", page).putExtra(StationaryWebActivity.IS_ADD_USER_PARAMS_KEY, true))
                .setup().get();

        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "?version=" + AppUtils.getVersionCode() + "&phoneOS=1&hkuid=" + hkId + "&h5RunTime="));

        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "用药指南");
        assertEquals("用药指南", activity.titleText.getText().toString());
    }
}
