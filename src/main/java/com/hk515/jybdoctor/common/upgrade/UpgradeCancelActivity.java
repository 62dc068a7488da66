/*
 * Screen opened from the download notification; after its first layout it asks, through
 * CancelLayoutListener, whether to cancel the download.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.os.Bundle;

import com.hk515.jybdoctor.activitys.BaseActivity;

public class UpgradeCancelActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new CancelLayoutListener(this));
    }
}
