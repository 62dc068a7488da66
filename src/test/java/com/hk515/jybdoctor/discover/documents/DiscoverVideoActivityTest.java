/*
 * Drives the video screen under Robolectric. The screen is started with a video URL extra, and the
 * web view's chrome client is then handed a player view, as a page would do when it asks for full
 * screen. The test checks the layouts and window flags before and after two presses of Back. The
 * first Back must only leave full screen, and the second must finish the activity.
 */
package com.hk515.jybdoctor.discover.documents;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import com.hk515.jybdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverVideoActivityTest {

    @Test
    public void videoGoesFullScreenAndBackLeavesItBeforeClosing() {
        DiscoverVideoActivity activity = Robolectric.buildActivity(DiscoverVideoActivity.class,
                new Intent().putExtra("DISCOVER_VIDEO_URL", "http://127.0.0.1/v.mp4")).setup().get();
        VideoEnabledWebView webView = (VideoEnabledWebView) activity.findViewById(R.id.webView);
        // The URL extra is loaded into the web view as given, so the shadow's last loaded URL
        // matches it exactly.
        assertEquals("http://127.0.0.1/v.mp4", shadowOf(webView).getLastLoadedUrl());
        ViewGroup videoLayout = (ViewGroup) activity.findViewById(R.id.videoLayout);
        // The anonymous callback below can only capture effectively final locals, so this
        // one-element array is how it records that the view was hidden.
        final boolean[] hidden = {false};

        // The page's player asks for full screen.
        View player = new View(activity);
        shadowOf(webView).getWebChromeClient().onShowCustomView(player, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertEquals(player, videoLayout.getChildAt(0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.nonVideoLayout).getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nonVideoLayout).getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
