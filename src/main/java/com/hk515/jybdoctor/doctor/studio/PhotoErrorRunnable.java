/*
 * Hides the loading indicator and shows a photo-processing error toast; it holds a reference to
 * its PhotoRotateTask owner.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class PhotoErrorRunnable implements Runnable {
    final StudioMainPageActivity.PhotoRotateTask owner;
    PhotoErrorRunnable(StudioMainPageActivity.PhotoRotateTask owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        HttpUtils.dismissLoading();
        ToastUtils.show("照片处理出错");
    }
}
