/*
 * Reuses the launching intent, retargeted at the init package's InitActivity so its extras carry
 * over, starts it, then finishes so only the target remains.
 */
package com.hk515.jybdoctor;

import android.content.Intent;
import android.os.Bundle;

import com.hk515.jybdoctor.activitys.BaseActivity;

public class InitActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //启动初始化activity
        Intent initIntent = getIntent();

        initIntent.setClass(this, com.hk515.jybdoctor.init.InitActivity.class);
        startActivity(initIntent);
        finish();
    }
}
