/*
 * Applies a label item's edit actions to its LableViewGroup and keeps the group's child views and
 * its lables list aligned index for index. Text input replaces one label with one or more new ones
 * unless the group is full. Deletes remove a label only while more than one child remains. Every
 * branch that edits the list finishes with group.onLabelsChanged().
 */
package com.hk515.jybdoctor.views.lableview;

import android.app.Activity;
import android.util.Log;

import com.hk515.util.KeyboardUtils;

class LableGroupCallback implements LabelItemView.ItemActionListener {

    final LableViewGroup group;

    LableGroupCallback(LableViewGroup lableViewGroup) {
        group = lableViewGroup;
    }

    @Override
    public boolean onTextInput(String[] newLabels, int index) {
        boolean shouldRebuild = false;
        // At exactly maxCount the keyboard is hidden, every child is locked from editing, the
        // counter shows for example "5/5" when maxCount is 5, and true is returned.
        if (group.lables.size() == group.maxCount) {
            KeyboardUtils.hideKeyboard((Activity) group.getContext());

            try {
                for (int i = 0; i < group.getChildCount(); i++) {
                    LabelItemView itemView = (LabelItemView) group.getChildAt(i);
                    itemView.disableEditing();
                }
            } catch (Exception e) {
                Log.e("lableView", "类型错误");
            }

            if (group.countView != null)
                group.countView.setText("" + group.getLables().size() + "/" + group.maxCount);

            shouldRebuild = true;
        } else if (group.lables.size() > group.maxCount - 1) {
            shouldRebuild = true;
        } else {
            // Removes the edited item, then inserts one view per new label at index, index+1, and
            // so on. For example, input split into 3 labels at index 2 fills positions 2, 3 and 4,
            // and only the last of them is left editable.
            group.removeViewAt(index);
            group.lables.remove(index);

            for (int i = 0; i < newLabels.length; i++) {
                group.lables.add(index + i, newLabels[i]);
                LabelItemView labelItemView = group.createItemView(group.itemStyle);
                labelItemView.setLableTxt(newLabels[i]);
                group.addView(labelItemView, index + i);

                if (i == newLabels.length - 1) {
                    labelItemView.enableEditing();
                }
            }

            group.onLabelsChanged();
        }
        return shouldRebuild;
    }

    @Override
    public void onDeleteAndFocusPrevious(int index) {
        if (group.getChildCount() > 1) {
            group.removeViewAt(index);
            group.lables.remove(index);
            group.onLabelsChanged();

            // After the removal the previous item sits at index-1; when index 0 is removed, the
            // new first item gets focus instead.
            LabelItemView prevView = (LabelItemView) group.getChildAt(index > 0 ? index -1 : 0);
            prevView.enableEditing();
        }
    }

    @Override
    public void onDelete(int index) {
        if (group.getChildCount() > 1) {
            group.removeViewAt(index);
            group.lables.remove(index);
            group.onLabelsChanged();
        }
    }
}
