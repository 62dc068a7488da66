/*
 * Reacts to a touch on the skill intro edit view. It captures the current text and labels into the
 * activity, switches between the label group and the add-label button, and redraws the labels
 * without duplicates.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.view.View;

import com.hk515.jybdoctor.views.AutoChangedEditTextIntro;

/**
 * editview发生变化后的操作
 */
class GoodAtSkillChangeListener implements AutoChangedEditTextIntro.EditTouchListener {
    final GoodAtSkillActivity activity;

    GoodAtSkillChangeListener(GoodAtSkillActivity activity){
        this.activity=activity;
    }

    @Override
    public void onEditTouch() {
        // 记录当前编辑内容和标签
        activity.skillText = activity.editView.getEditContent();
        activity.skillLabels = activity.labelGroup.getLables();
        // With at least one label the group is shown and the button hidden; with none it is the
        // reverse, so exactly one of the two is visible.
        if (activity.skillLabels.size() > 0) {
            activity.sendLabelButton.setVisibility(View.GONE);
            activity.labelGroup.setVisibility(View.VISIBLE);
        } else {
            activity.sendLabelButton.setVisibility(View.VISIBLE);
            activity.labelGroup.setVisibility(View.GONE);
        }
        // Labels are reset from the deduplicated list, then the text captured above is written
        // back into the edit view.
        activity.labelGroup.setLabels(activity.removeDuplicates(activity.skillLabels), true, 14);
        activity.editView.setEditText(activity.skillText);
    }

}
