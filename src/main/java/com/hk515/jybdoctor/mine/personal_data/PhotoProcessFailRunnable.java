/*
 * Runnable for a failed image compression task: running it hides the loading indicator and shows a
 * fixed error toast.
 */
package com.hk515.jybdoctor.mine.personal_data;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

/**
 *图片处理失败
 */
class PhotoProcessFailRunnable implements Runnable {
    final PersonalDataEditActivity.ImageCompressTask owner;

    PhotoProcessFailRunnable(PersonalDataEditActivity.ImageCompressTask owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        HttpUtils.dismissLoading();
        ToastUtils.show("照片处理出错");
    }
}
