/*
 * Shrinks the top padding of the welcome text (23dp to 5dp) and of the terms layout (13dp to 3dp)
 * while the watched view has focus, and restores both when focus leaves. Side and bottom padding
 * stay fixed.
 */
package com.hk515.jybdoctor.init.register;

import android.view.View;

import com.hk515.util.DisplayUtils;

class FocusPaddingListener implements View.OnFocusChangeListener {
    private final RegisterMainActivity activity;

    FocusPaddingListener(RegisterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.welcomeText.setPadding(DisplayUtils.dp2px(13.0F), DisplayUtils.dp2px(hasFocus ? 5.0F : 23.0F),
                DisplayUtils.dp2px(13.0F), DisplayUtils.dp2px(5.0F));

        activity.termsLayout.setPadding(0, DisplayUtils.dp2px(hasFocus ? 3.0F : 13.0F), 0, 0);

    }
}
