/*
 * Asks the user to confirm deleting the follow-up template before anything is sent.
 * DeleteConfirmCallback reaches the activity through this listener and does the deletion.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.helper.DialogHelper;

class DeleteModelClickListener implements View.OnClickListener {
  final SystemVisitModelActivity activity;

  DeleteModelClickListener(SystemVisitModelActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    DialogHelper.showConfirmDialog(activity, 0, "要删除该随访模板吗？",
        "取消", "删除",
        new DeleteConfirmCallback(this));
  }
}
