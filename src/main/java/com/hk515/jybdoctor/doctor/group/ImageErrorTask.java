/*
 * Runnable for the image-processing error path of GroupDataEditActivity.RotateImageTask: it closes
 * the HttpUtils loading dialog and shows a fixed toast.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class ImageErrorTask implements Runnable {
    final GroupDataEditActivity.RotateImageTask task;

    ImageErrorTask(GroupDataEditActivity.RotateImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        HttpUtils.dismissLoading();
        ToastUtils.show("\u7167\u7247\u5904\u7406\u51fa\u9519");
    }
}
