/*
 * Keeps each image's checked flag and the adapter's selected count in step with the grid
 * checkboxes. A check beyond the adapter's maximum is refused. After every change, the top bar's
 * confirm label and enabled state are refreshed.
 */
package com.hk515.jybdoctor.common.im.activity;

import android.widget.CompoundButton;

import com.hk515.util.ToastUtils;

class ImageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelectImageActivity.ImageAdapter adapter;

    ImageCheckListener(SelectImageActivity.ImageAdapter a) {
        this.adapter = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getTag() != null) {
            int position = (Integer) buttonView.getTag();
            if (isChecked) {
                if (adapter.selectedCount < adapter.maxSelect) {
                    adapter.images.get(position).checked = isChecked;
                    adapter.selectedCount++;
                } else {
                    ToastUtils.showToast("一次只能选择" + adapter.maxSelect + "张图片");
                    // At the limit, the listener is detached before unchecking, so this reset does
                    // not re-enter the handler and decrement the count.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                }
            } else {
                adapter.images.get(position).checked = isChecked;
                adapter.selectedCount--;
            }
            // For example, with 2 of 3 chosen the label shows 2/3, and it is disabled when the
            // count reaches zero.
            adapter.activity.topBar.setRightText("确定(" + adapter.selectedCount + "/" + adapter.maxSelect + ")", adapter.activity).setRightEnabled(adapter.selectedCount > 0);
        }
    }
}
