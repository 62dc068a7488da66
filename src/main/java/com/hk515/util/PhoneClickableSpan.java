/*
 * Click span that holds one activity and one phone number and extends
 * LinkTextUtils.NoUnderlineClickableSpan; each click hands both to IntentUtils.dial.
 */
package com.hk515.util;

import android.app.Activity;
import android.view.View;

/**
 * 点击电话号码时打开拨号界面并填好号码（不直接拨出）。
 */
public class PhoneClickableSpan extends LinkTextUtils.NoUnderlineClickableSpan {

    private final Activity activity;
    private final String phoneNumber;

    public PhoneClickableSpan(Activity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View widget) {
        IntentUtils.dial(activity, phoneNumber);
    }
}
