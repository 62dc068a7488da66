/*
 * Hides the login screen's logo while the watched view has focus and shows it again when focus
 * leaves, writing to the activity's icon_logo field.
 */
package com.hk515.jybdoctor.init.login;

import android.view.View;

/**
 * 焦点改变时隐藏或显示Logo
 */
class LoginFocusChangeListener implements View.OnFocusChangeListener{
    final LoginActivity activity;
    LoginFocusChangeListener(LoginActivity activity_){
        activity=activity_;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.icon_logo.setVisibility(hasFocus?View.GONE:View.VISIBLE);
    }
}
