/*
 * Records each wheel selection on the activity. It stores the index shifted down by one in
 * remindIndex and the item text in extraTag, and RemindConfirmListener reads both on confirm.
 */
package com.hk515.jybdoctor.home.tools;

import com.hk515.jybdoctor.views.WheelView;

class RemindWheelListener extends WheelView.OnWheelViewListener {
    final RemindTimeClickListener parent;

    RemindWheelListener(RemindTimeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        parent.activity.remindIndex = selectedIndex - 1;
        parent.activity.extraTag = item;
    }
}
