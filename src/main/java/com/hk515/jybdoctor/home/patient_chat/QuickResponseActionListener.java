/*
 * Acts on the option picked in a quick-reply row's action dialog. Option 0 replays a normal list
 * tap on that row, 1 opens the editor and 2 deletes through PatientChatApi. Entries whose id is
 * empty are refused for edit and delete with a toast. The delete result returns to the activity's
 * handler under what 301, where QuickResponseHandler takes the loading indicator down.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.content.Intent;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class QuickResponseActionListener implements DialogHelper.ItemSelectCallback {

    final QuickResponseActivity activity;

    final int position;

    final BaseEntity item;

    QuickResponseActionListener(QuickResponseActivity activity, int position, BaseEntity item) {
        this.activity = activity;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onItemSelected(int id) {
        switch (id) {
            case 0: {
                // Simulates a click on the stored row so the list's own item-click handling runs.
                // No row view is at hand, so null is passed.
                activity.listView.performItemClick(null, position, 0L);
                break;
            }
            case 1: {
                if (StringUtils2.isEmpty(item.getId())) {
                    ToastUtils.show("当前快捷回复为系统默认，不可编辑");
                } else {
                    Intent intent = new Intent(activity, UpdateQuickResponseActivity.class);
                    intent.putExtra("EXTRA_DATA", item);
                    activity.startActivityForResult(intent, 114);
                    // Records on the activity which entity is being edited while the editor
                    // screen, opened with request code 114, is open.
                    activity.editingEntity = item;
                }
                break;
            }
            case 2: {
                if (StringUtils2.isEmpty(item.getId())) {
                    ToastUtils.show("当前快捷回复为系统默认，不可删除");
                } else {
                    // The loading indicator shown here is dismissed by QuickResponseHandler when
                    // the 301 message arrives.
                    HttpUtils.showLoading(activity);
                    PatientChatApi.deleteQuickResponse(activity, activity.handler, 301, item);
                }
                break;
            }
        }
    }
}
