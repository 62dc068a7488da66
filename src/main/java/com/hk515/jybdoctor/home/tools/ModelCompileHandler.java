/*
 * Receives the results of the template add, update and delete requests and closes the loading
 * indicator for every message, including codes it does not handle. A failure shows the returned
 * text in a dialog. Update success marks the system template list for refresh and closes the
 * editor. Create and delete success pass a toast text and a VisitTemplateActivity intent to
 * finishWithMessage.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

//<editor-fold desc="Handler">
class ModelCompileHandler extends Handler {
    final ModelCompileActivity activity;

    ModelCompileHandler(ModelCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String toastMsg;
        HttpUtils.dismissLoading();
        switch (msg.what) {
            // request failed, show the error message
            case 1002:
                // With a null payload there is no text to show, so the failure only dismisses the
                // loading.
                if (null != msg.obj) {
                    String failMsg = (String) msg.obj;
                    DialogHelper.showSingleDialog(activity,
                            0,
                            failMsg,
                            null);
                }
                break;
            // template updated
            case 888:
                ToastUtils.show("保存随访模板成功");
                // A static flag on SystemVisitModelActivity, so it stays set after this activity
                // finishes.
                SystemVisitModelActivity.needRefresh = true;
                activity.finishWithAnim(R.anim.activity_out_top_to_bottom);
                break;
            // template created
            case 777:
                if (null != msg.obj) {
                    Intent intent = new Intent();
                    intent.setClass(activity, VisitTemplateActivity.class);
                    // CLEAR_TOP removes any activities above an existing VisitTemplateActivity;
                    // the delete case below builds its intent without this flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    toastMsg = "创建随访模板成功";
                    activity.finishWithMessage(toastMsg, intent);
                }
                break;
            // template deleted
            case 999:
                toastMsg = "删除随访模板成功";
                Intent intent = new Intent(activity, VisitTemplateActivity.class);
                activity.finishWithMessage(toastMsg, intent);
                break;
        }
    }
}
//</editor-fold>
