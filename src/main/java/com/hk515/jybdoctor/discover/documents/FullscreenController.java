/*
 * Reacts to fullscreen changes reported by FullscreenWebChromeClient for DiscoverVideoActivity.
 * Entering fullscreen adds the window's fullscreen and keep-screen-on flags and dims the system
 * bars; leaving removes both flags and shows the bars again. The two branches mirror each other,
 * so any flag added on entry must also be cleared on exit.
 */
package com.hk515.jybdoctor.discover.documents;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.hk515.util.LogUtils;

class FullscreenController implements FullscreenWebChromeClient.FullscreenListener {
	final DiscoverVideoActivity activity;

	FullscreenController(DiscoverVideoActivity act) {
		this.activity = act;
	}
	@Override
	public void onFullscreenChanged(boolean fullscreen) {
		LogUtils.error("fullscreen:" + fullscreen);
		if (fullscreen) {
			// The attributes are changed and then written back with setAttributes; editing them
			// without that call would not apply the new flags to the window.
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			activity.getWindow().setAttributes(attrs);
			// SYSTEM_UI_FLAG_LOW_PROFILE needs API 14, hence the version check around both
			// visibility calls.
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				//noinspection all
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		} else {

			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			activity.getWindow().setAttributes(attrs);
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				//noinspection all
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
	}
}
