/*
 * Covers the settings screens for a logged-in doctor: changing the password, rebinding the phone
 * number with a captcha, clearing the cache and logging out. Each test registers and logs in its
 * own number first. The password and phone tests end on LoginActivity and then log in through the
 * server API with the new password or the new phone. The logout test also checks that the session
 * holds no user afterwards.
 */
package com.hk515.jybdoctor.mine.set;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.init.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class SettingTest {

    /**
     * Opens a fresh ChangePasswordActivity and enters the old password. It types the new password
     * into both the new and the repeat fields, then clicks commit. The page is returned so the
     * caller can check its state or follow it.
     */
    private static ChangePasswordActivity changePassword(String oldPassword, String newPassword) {
        ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        page.oldPasswordEdit.setText(oldPassword);
        page.newPasswordEdit.setText(newPassword);
        ((EditText) page.findViewById(R.id.edit_repeat_new_password)).setText(newPassword);
        page.findViewById(R.id.btn_commit).performClick();
        return page;
    }

    @Test
    public void passwordChangesOnlyWithRightOldPassword() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000601", "secret1"));
        // With a wrong old password, the page must stay open and the session must stay logged in.
        ChangePasswordActivity wrong = changePassword("notmine1", "secret2");
        AppRun.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserSession.getInstance().isLogin());
        assertFalse(wrong.isFinishing());

        // A correct change sends the user to LoginActivity and ends the session, so the final
        // login call uses the new password.
        Activity login = AppRun.follow(changePassword("secret1", "secret2"));
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(UserSession.getInstance().isLogin());
        AppRun.call("userLogin/userLogin", "loginName", "13900000601", "password", "secret2");
    }

    @Test
    public void phoneIsReboundWithCaptcha() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000602", "secret1"));
        RebindMobilePhoneActivity page = Robolectric.buildActivity(RebindMobilePhoneActivity.class).setup().get();
        page.phoneEdit.setText("13900000603");
        // onRequestValidateCode is called directly rather than through its button.
        page.onRequestValidateCode();
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString().startsWith("验证码短信已发送"));
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString();
        // The captcha is taken from the dialog text by removing every non-digit character, so the
        // message must contain no digits other than the code.
        page.validateCodeEdit.setText(message.replaceAll("\\D", ""));
        page.findViewById(R.id.btn_post).performClick();

        Activity login = AppRun.follow(page);
        assertEquals(LoginActivity.class, login.getClass());
        AppRun.call("userLogin/userLogin", "loginName", "13900000603", "password", "secret1");
    }

    @Test
    public void cacheIsClearedAfterConfirm() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000604", "secret1"));
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        page.findViewById(R.id.bar_clear_cache).performClick();
        AppRun.confirmDialog();
        // Confirming the dialog starts the clearing, and the test waits for the completion toast.
        AppRun.await(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000605", "secret1"));
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The bound phone is shown masked. 13900000605 keeps its first three and last four digits,
        // and the four digits in between become asterisks.
        assertEquals("139****0605", ((TextView) page.findViewById(R.id.text_bind_phone)).getText().toString());
        page.findViewById(R.id.bt_login_off).performClick();
        AppRun.confirmDialog();
        assertEquals(LoginActivity.class, AppRun.follow(page).getClass());
        assertFalse(UserSession.getInstance().isLogin());
        assertNull(UserSession.getInstance().getUser());
    }
}
