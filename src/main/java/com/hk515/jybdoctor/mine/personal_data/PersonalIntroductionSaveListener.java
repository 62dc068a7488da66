/*
 * Save click handler: it returns the introduction text to the caller as an OK result under
 * EXTRA_KEY_PERSONAL_INTRODUCTION and closes the activity.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.view.View;

import com.hk515.util.ActivityUtils;

/**
 * 个人简介保存按钮的监听类
 */
class PersonalIntroductionSaveListener implements View.OnClickListener {
    final PersonalIntroductionActivity activity;

    PersonalIntroductionSaveListener(PersonalIntroductionActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        //编辑框的文字内容
        String content = activity.introEditText.getEditContent();
        // Any text, empty included, is returned, and the result is set before finish so it goes
        // back with the closing activity.
        ActivityUtils.setResultWithExtra(activity, Activity.RESULT_OK,
                "EXTRA_KEY_PERSONAL_INTRODUCTION", content);
        activity.finish();
    }
}
