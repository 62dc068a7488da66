/*
 * Handles two title-bar clicks for a BaseActivity. The back button finishes the activity.
 * rl_experience, only while a user is logged in, calls ActivityStack.finishAll, logs out and opens
 * LoginActivity.
 */
package com.hk515.jybdoctor.activitys;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.init.login.LoginActivity;

class TitleBarClickListener implements View.OnClickListener {

    final BaseActivity activity;

    TitleBarClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_experience:
                if (UserSession.getInstance().isLogin()) {
                    ActivityStack.getInstance().finishAll();
                    UserSession.getInstance().logout();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                break;

            case R.id.top_back:
                activity.finish();
                break;
        }
    }
}
