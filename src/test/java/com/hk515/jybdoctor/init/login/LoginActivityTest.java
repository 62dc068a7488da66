/*
 * Drives the login screen under Robolectric against the test application's server. Each test first
 * registers a phone number through AppRun, then loginAs fills both fields and clicks the button.
 * The first test checks that correct credentials lead to MainActivity and leave the session
 * holding that phone. The second checks that a wrong password keeps the user on the login screen
 * with an error toast. The two tests use different numbers, so their registrations never share an
 * account.
 */
package com.hk515.jybdoctor.init.login;

import android.app.Activity;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class LoginActivityTest {

    /**
     * Builds a fresh LoginActivity through the full setup cycle, so the fields and the button
     * exist before text is typed. The click starts the login, and the activity is returned so the
     * caller can inspect it or follow it to the next screen.
     */
    private static LoginActivity loginAs(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edit_login_name.setText(name);
        login.edit_password.setText(password);
        login.btn_login.performClick();
        return login;
    }

    @Test
    public void goodInputOpensMainScreen() throws Exception {
        AppRun.registerDoctor("13800000002", "secret2");
        Activity next = AppRun.follow(loginAs("13800000002", "secret2"));
        assertTrue(next instanceof MainActivity);
        assertEquals("13800000002", UserSession.getInstance().getUser().mobilePhone);
    }

    @Test
    public void wrongPasswordStaysOnLoginWithMessage() throws Exception {
        AppRun.registerDoctor("13800000012", "secret2");
        LoginActivity login = loginAs("13800000012", "wrong22");
        // The login answer arrives asynchronously, so the test polls for the error toast before it
        // checks the session and the navigation.
        AppRun.await(() -> "帐号或密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The button must stay clickable after the failure so the user can try again.
        assertTrue(login.btn_login.isClickable());
    }
}
