/*
 * Asks in a confirm dialog whether to delete this follow-up template, with cancel and delete
 * buttons; the request itself runs only from DeleteConfirmCallback2, which reaches the activity
 * through this listener.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.helper.DialogHelper;

class DeleteVisitModelListener implements View.OnClickListener {
    final ModelCompileActivity activity;

    DeleteVisitModelListener(ModelCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showConfirmDialog(activity,
                0,
                "要删除该随访模板吗？",
                "取消",
                "删除",
                new DeleteConfirmCallback2(this));
    }
}
