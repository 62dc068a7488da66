/*
 * Touch listener that clears focus from the label group on any touch and returns false, so the
 * event is not consumed and the view's own handling still runs.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.view.MotionEvent;
import android.view.View;

/**
 * 为三级标签设置事件监听，让标签失去焦点
 */
class GoodAtSkillTouchListener implements View.OnTouchListener {
    final GoodAtSkillActivity activity;

    GoodAtSkillTouchListener(GoodAtSkillActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.labelGroup.clearLabelFocus();
        return false;
    }
}
