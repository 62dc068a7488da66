/*
 * Drives UpgradeManager against a build published on the test application's shared ApiServer, one
 * version code above the running app's. The first test follows the path from checkUpgrade2's
 * callback through the UpgradeWindow dialog to the install intent, and compares the downloaded
 * file with the published bytes. The second publishes the same build with 1 instead of 0 as the
 * third argument, expects both callback flags to be true, and checks that the later button is
 * hidden. Both tests wait with await because the check, the dialog and the download finish
 * asynchronously.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.entity.UpgradeInfo;
import com.hk515.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.ApiServer;

import static com.hk515.jybdoctor.AppRun.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade check against a build published on the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class UpgradeManagerTest {
    private ApiServer server;
    /**
     * These bytes are served as the new build, and the downloaded file must equal them exactly.
     */
    private final byte[] apk = "new build".getBytes();

    @Before
    public void setUp() {
        server = TestMApplication.server;
        // An activity is set up before each check; the dialog assertions later read ShadowDialog's
        // latest dialog.
        Robolectric.buildActivity(BaseActivity.class).setup();
    }

    @Test
    public void newerVersionIsShownAndDownloadedForInstall() throws Exception {
        // Publishing getVersionCode() + 1 keeps the build exactly one above the installed one
        // whatever the app's version, so the check always finds it newer. The third argument, 0
        // here and 1 in the forced test, is the only difference between the two publications.
        server.publishVersion(AppUtils.getVersionCode() + 1, "修复了一些问题", 0, apk);
        // A one-slot array lets the lambda store the callback's info, since a captured local must
        // be effectively final.
        final UpgradeInfo[] found = new UpgradeInfo[1];
        UpgradeManager.getInstance().checkUpgrade2(true, (ok, info) -> found[0] = info);
        // Both the callback result and the dialog must be present; waiting on only one could let
        // the assertions run before the other arrives.
        await(() -> found[0] != null && ShadowDialog.getLatestDialog() instanceof UpgradeWindow);
        assertTrue(found[0].isHasNewVersion());
        UpgradeWindow window = (UpgradeWindow) ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题", window.textContent.getText().toString());

        window.btnUpgradeNow.performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the getNextStartedActivity
        // below returns the same ACTION_VIEW intent the wait saw.
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data URI path points at the downloaded file on disk, whose bytes must match
        // the published apk.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void forcedVersionOffersNoLaterChoice() throws Exception {
        server.publishVersion(AppUtils.getVersionCode() + 1, "必须更新", 1, apk);
        // Slot 0 records that the callback ran, and slots 1 and 2 hold canUse and isForce.
        final boolean[] result = new boolean[3];
        UpgradeManager.getInstance().checkForceUpgrade((canUse, isForce) -> {
            result[0] = true;
            result[1] = canUse;
            result[2] = isForce;
        });
        await(() -> result[0] && ShadowDialog.getLatestDialog() instanceof UpgradeWindow);
        assertTrue(result[1] && result[2]);
        Dialog window = ShadowDialog.getLatestDialog();
        // For a forced build the later button is GONE, not merely invisible, so the dialog offers
        // only the upgrade.
        assertEquals(View.GONE, ((UpgradeWindow) window).btnNextTime.getVisibility());
    }
}
