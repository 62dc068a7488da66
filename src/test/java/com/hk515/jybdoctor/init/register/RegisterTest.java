/*
 * Walks the registration under Robolectric in three steps: phone number and captcha, then
 * password, then the profile page, where hospital, department and professional title are picked
 * from list dialogs. AppRun.pickFirstRows drives those pickers, so the expected texts are whatever
 * rows the test server lists first. Submitting the profile must start DoctorAuthenticateActivity
 * and store the entered name in UserSession.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.mine.personal_data.DoctorAuthenticateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class RegisterTest {

    /** Phone and captcha, password, then the profile with hospital, department and title. */
    @Test
    public void registerStepsLeadToAuthentication() {
        RegisterMainActivity register = Robolectric.buildActivity(RegisterMainActivity.class).setup().get();
        register.phoneEdit.setText("13800000003");
        register.getCodeButton.performClick();
        // the test environment shows the sent code, and confirming fills it in
        AppRun.confirmDialog();
        // This checks that confirming the dialog really filled the captcha field, four characters
        // here, before the password step relies on it.
        assertEquals(4, register.validateCodeEdit.getText().length());
        register.passwordEdit.setText("secret3");
        register.registerButton.performClick();

        Activity profile = AppRun.follow(register);
        assertEquals(PerfectDataActivity.class, profile.getClass());
        ((EditText) profile.findViewById(R.id.edit_name)).setText("李医生");
        profile.findViewById(R.id.rl_hospital).performClick();
        // Taking the first row at every level ties the chosen values to the server's list order
        // alone, and the assertions below pin that order down.
        AppRun.pickFirstRows(profile); // province, city, district, hospital
        profile.findViewById(R.id.rl_department).performClick();
        AppRun.pickFirstRows(profile); // department and its sub-department
        profile.findViewById(R.id.rl_professional).performClick();
        AppRun.pickFirstRows(profile);
        assertEquals("北京协和医院", ((TextView) profile.findViewById(R.id.text_hospital)).getText().toString());
        assertEquals("心血管内科", ((TextView) profile.findViewById(R.id.text_department)).getText().toString());
        assertEquals("主任医师", ((TextView) profile.findViewById(R.id.text_professional)).getText().toString());

        profile.findViewById(R.id.btn_update).performClick();
        // A one-element array lets the lambda store the started Intent, because locals captured by
        // a lambda must be effectively final. The assignment inside the condition keeps the
        // non-null result for the assertion that follows.
        final Intent[] next = new Intent[1];
        AppRun.await(() -> (next[0] = shadowOf(profile).getNextStartedActivity()) != null);
        assertEquals(DoctorAuthenticateActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("李医生", UserSession.getInstance().getUser().name);
    }
}
