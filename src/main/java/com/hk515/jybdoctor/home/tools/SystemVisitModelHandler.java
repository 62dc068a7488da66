/*
 * Receives server replies for the follow-up model screen and updates SystemVisitModelActivity.
 * Loaded model data, errors, empty results and the deletion result each take their own branch.
 * Every message first clears the load state and the loading dialog.
 */
package com.hk515.jybdoctor.home.tools;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.util.StringUtils2;

class SystemVisitModelHandler extends Handler {
  final SystemVisitModelActivity activity;

  SystemVisitModelHandler(SystemVisitModelActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    HttpUtils.hideLoadState(activity);
    HttpUtils.dismissLoading();
    switch (msg.what) {
      case 1001 :
        // Set even when obj is null; from then on, failures show a dialog instead of the full-page
        // retry state.
        activity.pendingLoad = true;
        if (msg.obj != null) {
          activity.visitInfo = (VisitInfo) msg.obj;
          activity.visitItems = activity.visitInfo.getVisitList();
          activity.fillModel();
          // For models that are not system models, the first load records the title as modelName.
          // A later load with a different title marks the template list for refresh, which
          // VisitTemplateActivity.onResume acts on.
          if (!activity.isSystemModel) {
            if (StringUtils2.isEmpty(activity.modelName)) {
              activity.modelName=activity.visitInfo.getTitle();
            } else if (!activity.modelName.equals(activity.visitInfo.getTitle())) {
              HomeState.needRefreshTemplates = true;
            }
          }
        }
        break;
      case 1002 :
        // Without a prior successful load, the page shows the failure state with a retry action;
        // once loaded, only the error text appears, in a dialog.
        if (!activity.pendingLoad) {
          HttpUtils.showFailureState(activity, new RetryClickListener(this));
        }
        if (msg.obj != null && activity.pendingLoad) {
          String message = (String) msg.obj;
          DialogHelper.showSingleDialog(activity, 0, message, null);
        }
        break;
      case 1003 :
        HttpUtils.showNoDataState(activity);
        break;
      case 999 :
        activity.openTemplate("删除随访模板成功!");
        break;
      default:
    }

  }
}
