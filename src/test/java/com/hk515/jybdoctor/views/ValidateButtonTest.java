/*
 * Checks the verification-code button bound to a phone field: a tap asks the listener for a code
 * only when the field holds an acceptable number, then the button stays disabled during a
 * countdown shown in its text and becomes enabled again, with its starting text, once the
 * countdown ends.
 */
package com.hk515.jybdoctor.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidateButtonTest {

    @Test
    public void validNumberAsksForCodeThenCountsDownAndReenables() {
        Application app = RuntimeEnvironment.getApplication();
        ValidateButton button = new ValidateButton(app);
        EditText phone = new EditText(app);
        button.setBindEditText(phone);
        final int[] asked = {0};
        button.setValidateSetListener(new ValidateButton.ValidateButtonListener() {
            @Override
            public void onRequestValidateCode() {
                asked[0]++;
            }
        });

        // "123" is too short to pass, so the listener is not called.
        phone.setText("123");
        button.performClick();
        assertEquals(0, asked[0]);

        // The dashed form is accepted here, and the button disables itself right after asking.
        phone.setText("138-0013-8000");
        button.performClick();
        assertEquals(1, asked[0]);
        assertFalse(button.isEnabled());

        // Robolectric's main looper only advances time when idled; after 10 seconds the countdown
        // is still running, and after 61 seconds in all it has ended.
        button.startCountdown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("后重新获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
