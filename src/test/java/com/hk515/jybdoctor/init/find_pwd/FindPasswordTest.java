/*
 * Runs the password-reset flow through both screens with AppRun helpers. A doctor is registered
 * with an old password, and FindPasswordFirstActivity requests a code for that phone. Once the
 * dialog is confirmed, captchaEdit holds a four-character code. AppRun.follow then opens the
 * second screen, where the new password is typed twice and submitted. A login call with the new
 * password ends the test.
 */
package com.hk515.jybdoctor.init.find_pwd;

import android.app.Activity;
import android.widget.EditText;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class FindPasswordTest {

    @Test
    public void newPasswordReplacesOldOne() throws Exception {
        AppRun.registerDoctor("13800000004", "oldpass4");
        FindPasswordFirstActivity first = Robolectric.buildActivity(FindPasswordFirstActivity.class).setup().get();
        first.phoneEdit.setText("13800000004");
        // Asking for a code raises a dialog, which AppRun.confirmDialog confirms before the code
        // shows up.
        first.validateCodeText.performClick();
        AppRun.confirmDialog();
        // The code arrives in captchaEdit without the test typing it, and it must be four
        // characters long.
        assertEquals(4, first.captchaEdit.getText().length());
        first.findViewById(R.id.btn).performClick();

        // follow returns the activity the first screen started, and it must be the second step of
        // the flow.
        final Activity second = AppRun.follow(first);
        assertEquals(FindPasswordSecondActivity.class, second.getClass());
        ((EditText) second.findViewById(R.id.edit_1)).setText("newpass4");
        ((EditText) second.findViewById(R.id.edit_2)).setText("newpass4");
        second.findViewById(R.id.btn).performClick();
        // The second screen finishes once the new password has been accepted.
        AppRun.await(second::isFinishing);

        // Logging in with the new password is the last step, and its result is not asserted here.
        AppRun.call("userLogin/userLogin", "loginName", "13800000004", "password", "newpass4");
    }
}
