/*
 * Checks device helpers: emulator detection from the build fingerprint or the hardware name, a
 * signature hash that differs from the release constant, device ids that repeat, and toasts that
 * skip empty text.
 */
package com.hk515.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ContextHolder is given the application before each test, ahead of any helper call.
        ContextHolder.init(app);
    }

    /** MApplication treats an emulator as tampering in the release environment. */
    @Test
    public void emulatorBuildsAreDetected() {
        // Robolectric's default build values are not taken for an emulator, while the fingerprint
        // set next is.
        assertFalse(ScreenUtils.isEmulator());
        ShadowBuild.setFingerprint("generic/sdk_phone_x86/generic_x86:8.0.0/OSR1/1:userdebug/test-keys");
        assertTrue(ScreenUtils.isEmulator());
        // reset clears the fingerprint, so the next check rests only on the hardware value
        // "ranchu".
        ShadowBuild.reset();
        ShadowBuild.setHardware("ranchu");
        assertTrue(ScreenUtils.isEmulator());
    }

    /** The signature check MApplication runs: an unsigned test package never matches the constant. */
    @Test
    public void signatureCheckDoesNotPassWithoutTheReleaseSignature() {
        assertNotEquals(-791433593, AppUtils.getSignatureHash(app.getPackageName()));
    }

    @Test
    public void deviceIdsAreStableAndLongEnoughForTheMqttClientId() {
        String uuid = ScreenUtils.getUuid();
        // Two calls must return the same uuid, and the unique id must be at least 16 characters
        // long.
        assertEquals(uuid, ScreenUtils.getUuid());
        assertTrue(ScreenUtils.getUniqueId().length() >= 16);
    }

    @Test
    public void toastShowsTextAndSkipsEmptyText() {
        ToastUtils.show("登录成功");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Empty text shows no toast, so the count stays at the one toast shown before.
        ToastUtils.show("");
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
