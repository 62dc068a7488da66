/*
 * Counts delete-key presses on a label's edit box. Once the box has been empty for two presses in
 * a row, it asks the item's action listener to remove that label and move focus to the previous
 * one.
 */
package com.hk515.jybdoctor.views.lableview;

import android.view.KeyEvent;
import android.view.View;

/**
 * 编辑框文字为空时连续按删除键，删除当前标签并将焦点移到前一个标签
 */
 class BackspaceKeyListener implements View.OnKeyListener {

     final LabelItemView lableItem;

     BackspaceKeyListener(LabelItemView lableItem) {
        this.lableItem = lableItem;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events count, so each press is tallied once and not again on release.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (lableItem.editText.getText().toString().length() == 0) {
                lableItem.backspaceCount++;
            } else {
                lableItem.backspaceCount = 0;
            }

            // The first delete on empty text only raises the shared counter to 1; the second
            // raises it to 2 and triggers the removal.
            if (lableItem.backspaceCount > 1) {
                lableItem.actionListener.onDeleteAndFocusPrevious((int) lableItem.getTag());
            }
        }
        // Returning false lets the edit box still handle the key itself.
        return false;
    }
}
