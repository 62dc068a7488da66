/*
 * Posted from initViews, it collapses the logo to zero height when the screen reports exactly 640
 * by 960 and leaves other sizes unchanged.
 */
package com.hk515.jybdoctor.init.login;

import android.widget.RelativeLayout;

import com.hk515.util.ScreenUtils;

class LogoHeightRunnable implements Runnable {
  private final LoginActivity activity;

  LogoHeightRunnable(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    int screenWidth = ScreenUtils.getScreenWidth();
    int screenHeight = ScreenUtils.getScreenHeight();
    if (screenWidth == 640 && screenHeight == 960) {
      // The cast requires the logo's parent to be a RelativeLayout. setLayoutParams is what
      // applies the new height.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
              activity.icon_logo.getLayoutParams();
      layoutParams.height = 0;
      activity.icon_logo.setLayoutParams(layoutParams);
    }

  }
}
