/*
 * Starts the app as the launcher would: it resolves the manifest's MAIN/LAUNCHER activity, shows
 * it, then follows whatever screen it opens. One test walks a first start through the guide pager
 * to the login screen. The other stores a logged-in doctor and a seen-guide flag first, so the
 * start leads to the main screen. AppRun waits on the main looper and server replies, and screen
 * contents are printed along the way.
 */
package com.hk515.jybdoctor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.init.login.LoginActivity;
import com.hk515.util.AppUtils;
import com.hk515.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The program as Android starts it: the manifest's launcher intent, then what the start screens
 * lead to. {@link #firstStartShowsGuideThenLogin} is the README's start command and prints what
 * each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class LauncherTest {

    /**
     * The launcher class is read from the manifest rather than named, so the test follows whatever
     * the manifest declares. It returns the second screen, the one the launcher activity opens.
     */
    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no launcher activity in the manifest", launcher);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity first = AppRun.show(intent);
        System.out.println("launcher: " + AppRun.describe(first));
        return AppRun.follow(first);
    }

    @Test
    public void firstStartShowsGuideThenLogin() {
        Activity init = launch();
        final ViewPager guide = init.findViewById(R.id.viewpager);
        AppRun.await(() -> guide.getVisibility() == View.VISIBLE && guide.getAdapter() != null);
        System.out.println("start screen: " + AppRun.describe(init));
        // This jumps straight to the last guide page without animation, where a start button is
        // expected to appear.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        // This waits until one of the pager's page views shows its start button, since pages are
        // laid out asynchronously.
        AppRun.await(() -> visibleStart(guide) != null);
        visibleStart(guide).performClick();

        Activity login = AppRun.follow(init);
        System.out.println("first screen: " + AppRun.describe(login));
        assertTrue(login instanceof LoginActivity);
    }

    @Test
    public void loggedInStartReachesMainScreen() throws Exception {
        // A doctor is registered and logged in on the local API server, then handed to the session
        // as a successful login.
        UserSession.getInstance().onLoginSuccess(AppRun.registerDoctor("13800000001", "secret1"));
        // the guide was seen on an earlier start
        PreferencesUtils.putBoolean2("init_data", "IsFirstIn" + AppUtils.getVersionCode(), false);

        Activity main = AppRun.follow(launch());
        System.out.println("main screen: " + AppRun.describe(main));
        assertTrue(main instanceof MainActivity);
        // The main screen opens on page 0 and holds four fragments.
        assertEquals(0, ((MainActivity) main).getCurrentPage());
        assertEquals(4, ((MainActivity) main).getSupportFragmentManager().getFragments().size());
    }

    /**
     * Pager children are the laid-out page views. This returns the first visible btn_start among
     * them, or null when none is visible yet.
     */
    private static View visibleStart(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View start = pager.getChildAt(i).findViewById(R.id.btn_start);
            if (start != null && start.getVisibility() == View.VISIBLE) {
                return start;
            }
        }
        return null;
    }
}
