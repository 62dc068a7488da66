/*
 * Converts between sp, dp and pixels using the system display metrics, rounding by adding 0.5
 * before truncating.
 */
package com.hk515.util;

import android.content.res.Resources;

/**
 * 单位转换
 * 
 * 
 */
public class DisplayUtils {

	public static int sp2px(float spValue) {
		// getSystem().getDisplayMetrics()不受应用程序是否缩放影响
		final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	public static int px2sp(float pxValue) {
		float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dp2px(float dp) {
		float scale = Resources.getSystem().getDisplayMetrics().densityDpi;
		// densityDpi / 160 gives the dp scale; for example, 480 dpi gives 3, so 10.2dp becomes
		// (int) 31.1 = 31.
		return (int) (dp * (scale / 160) + 0.5f);
	}

	public static int dip2px(float dp) {
		return dp2px(dp);
	}
}
