/*
 * Checks the Mine tab of MainActivity for a logged-in doctor. The tab must show the name from the
 * registered profile, and the integral-market bar must open ScoreShopActivity. The test then
 * fetches the URL passed in EXTRA_DATA, so the page itself must be served and contain the shop
 * title; a well-formed intent alone does not pass.
 */
package com.hk515.jybdoctor.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.mine.mall.ScoreShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class MineIndexFragmentTest {

    @Test
    public void mineTabShowsDoctorAndOpensScoreShop() throws Exception {
        // Logging in before MainActivity is built means the activity starts with a user in the
        // session, whose name the tab is expected to show.
        UserSession.getInstance().login(AppRun.registerDoctor("13900000101", "secret1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals("王医生", ((TextView) main.findViewById(R.id.text_name)).getText().toString());

        main.findViewById(R.id.bar_integral_market).performClick();
        Activity shop = AppRun.follow(main);
        assertEquals(ScoreShopActivity.class, shop.getClass());
        Intent intent = shop.getIntent();
        assertEquals("积分商城", intent.getStringExtra("EXTRA_TITLE"));
        // The URL is opened over the network, so the test server must be reachable from the test
        // JVM. try-with-resources closes the stream even when the assertion fails.
        try (InputStream page = new URL(intent.getStringExtra("EXTRA_DATA")).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("积分商城"));
        }
    }
}
