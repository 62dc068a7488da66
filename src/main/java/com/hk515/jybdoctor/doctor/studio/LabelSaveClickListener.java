/*
 * Save handler for the label editor: it tidies the label list, then either sends it to the server
 * for an existing studio or returns it to the caller.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

class LabelSaveClickListener implements View.OnClickListener {
    final Studio_LableCompileActivity activity;

    LabelSaveClickListener(Studio_LableCompileActivity labelCompileActivity) {
        activity = labelCompileActivity;
    }

    @Override
    public void onClick(View v) {
        boolean hasTheSame = false;
        ArrayList<String> lables = activity.lableGroup.getLables();
        // An unchanged list, compared by toString so order matters, switches off the server path
        // and makes the save local.
        if (lables != null && lables.toString().equals(activity.selectedLables.toString())) {
            activity.isService = false;
        }
        // Only the last label is treated as newly entered: a duplicate of an earlier label is
        // dropped and an empty one removed. For example [a, b, a] becomes [a, b].
        if (lables != null && lables.size() > 1) {
            String selectable = lables.get(lables.size() - 1);
            if (!StringUtils2.isEmpty(selectable)) {
                int i = 0;
                while (i < lables.size() - 1) {
                    if (lables.get(i).equals(selectable)) {
                        hasTheSame = true;
                        break;
                    }
                    i++;
                }
                if (hasTheSame) {
                    lables.remove(lables.size() - 1);
                }
            } else {
                lables.remove(selectable);
            }
        }
        // The server path needs WORKING_GROUP_ID from the launching intent; without it a toast
        // shows and nothing is saved. The reply reaches labelHandler as what 1001.
        if (activity.isService) {
            String workingGroupId = activity.getIntent().getStringExtra("WORKING_GROUP_ID");
            if (TextUtils.isEmpty(workingGroupId)) {
                ToastUtils.show("工作室ID不能为空");
                return;
            }
            HttpUtils.showLoading(activity);
            StudioRequests.modifyStudioInfo(activity, activity.labelHandler, 1001, workingGroupId, lables, 3);
            return;
        }
        // Local path: the list is returned to the caller with RESULT_OK and no request is made.
        Intent intent = new Intent(activity, CreateStudioActivity.class);
        intent.putStringArrayListExtra("STUDIO_LABLE_CEDE", lables);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
