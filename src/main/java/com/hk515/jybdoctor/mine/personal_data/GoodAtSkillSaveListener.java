/*
 * Save button handler for the skill screen. It returns the edited intro text and the deduplicated
 * label list to the caller as an OK result and closes the activity.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.hk515.util.ActivityUtils;

/**
 * 擅长一句话简介，保存按钮的点击事件监听类
 */
class GoodAtSkillSaveListener implements View.OnClickListener {
    final GoodAtSkillActivity activity;

    GoodAtSkillSaveListener(GoodAtSkillActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // 编辑框文字
        String skillText = activity.editView.getEditContent();
        // The result carries the text and labels under two string keys; a reader of the result
        // needs these exact spellings.
        Bundle bundle = new Bundle();
        // 保存擅长简介
        bundle.putString("EXTRA_KEY_GOOD_AT_SKILL", skillText);
        // 保存标签列表
        bundle.putStringArrayList("EXTRA_KEY_GOOD_AT_SKILL_LABLE", activity.removeDuplicates(activity.labelGroup.getLables()));
        // The result is set before finish, so it is delivered when the activity closes.
        ActivityUtils.setResultWithBundle(activity, Activity.RESULT_OK, bundle);
        activity.finish();
    }
}
