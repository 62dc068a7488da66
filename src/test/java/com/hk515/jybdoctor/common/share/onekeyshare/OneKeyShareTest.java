/*
 * Checks that sharing an article through ShareHelper to WeChat starts a chooser whose wrapped send
 * intent starts with the article's content and then its share link, and that a success toast
 * follows. The WeChat package is registered in Robolectric's package manager first, and the main
 * looper is idled before the started activity and the latest toast are read.
 */
package com.hk515.jybdoctor.common.share.onekeyshare;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.ShareHelper;
import com.hk515.jybdoctor.entity.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class OneKeyShareTest {

    @Test
    public void articleSharedToWeChatCarriesItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is installed on the shadow package manager before the share call, so any
        // package lookup the helper makes at share time can see it.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShareInfo article = new ShareInfo();
        article.setTitle("高血压用药指南");
        article.setContent("常用降压药的选择");
        article.setShareUrl("http://127.0.0.1:9/article/1");
        article.setImgUrl("http://127.0.0.1:9/article/1.png");

        ShareHelper.getInstance().shareToWeChat(article, activity);
        // Runs the work posted to the main thread, so the chooser start and the toast exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT, so the text is read from that
        // inner intent and not from the chooser itself.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only the prefix is checked: the content, one space, then the share URL; anything
        // appended after it passes. The text is passed as the failure message so a mismatch shows
        // what was sent.
        assertTrue(text, text.startsWith("常用降压药的选择 http://127.0.0.1:9/article/1"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
