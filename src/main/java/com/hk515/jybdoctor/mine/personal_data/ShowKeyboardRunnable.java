/*
 * Runnable that, when run, opens the soft keyboard on the contentEdit field inside the skill
 * activity's edit view.
 */
package com.hk515.jybdoctor.mine.personal_data;

import com.hk515.util.KeyboardUtils;

/**
 * 显示输入法的runnable
 */
class ShowKeyboardRunnable implements Runnable {
    final GoodAtSkillActivity activity;

    ShowKeyboardRunnable(GoodAtSkillActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(activity, activity.editView.contentEdit);
    }
}
