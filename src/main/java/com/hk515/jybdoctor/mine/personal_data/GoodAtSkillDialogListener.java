/*
 * Choice callback for the back-key confirmation dialog: confirming closes the skill activity
 * without setting a result here.
 */
package com.hk515.jybdoctor.mine.personal_data;

import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * 点击返回键，进行提示框的回调监听类
 */
class GoodAtSkillDialogListener implements DialogHelper.ChoiceCallback {

    final GoodAtSkillActivity activity;

    GoodAtSkillDialogListener(GoodAtSkillActivity activity){
        this.activity=activity;
    }

    @Override
    public void onConfirm(int requestCode) {
        activity.finish();
    }

    /**
     * Cancelling leaves the activity open with its edits in place.
     */
    @Override
    public void onCancel(int requestCode) {
    }
}
