/*
 * Checks StampChecker.hasValidStamp against the stampType stored in the cookie and the stamp value
 * on the saved user. With no cookie, or with stampType "0", it needs a user with a stamp value.
 * With stampType "1" it passes without one.
 */
package cn.org.bjca.sdk.core.manage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import cn.org.bjca.sdk.core.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StampCheckerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withoutCookieOrWithLocalStampTypeALocalStampIsNeeded() {
        assertFalse(StampChecker.hasValidStamp(context));
        // The cookie is a JSON string saved through DataStoreManager; stampType "0" alone still
        // reports no valid stamp.
        DataStoreManager.setCookie(context, "{\"stampType\":\"0\"}");
        assertFalse(StampChecker.hasValidStamp(context));
        UserEntity user = new UserEntity();
        user.setStampValue("STAMP1");
        DataStoreManager.setUser(context, user);
        assertTrue(StampChecker.hasValidStamp(context));
    }

    @Test
    public void serverStampTypeNeedsNoLocalStamp() {
        DataStoreManager.setCookie(context, "{\"stampType\":\"1\"}");
        assertTrue(StampChecker.hasValidStamp(context));
    }
}
