/*
 * Handles the save result on the thread that created the handler. For what 4 it hides the loading
 * indicator and shows a success toast, adding the path when one is attached, or a failure toast.
 */
package com.hk515.jybdoctor.common.gallery;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class SaveResultHandler extends Handler {
    final ImagePagerActivity activity;
    SaveResultHandler(ImagePagerActivity activity) {

        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 4:
                HttpUtils.dismissLoading();
                // Only an arg1 of 1001 counts as success; any other value shows the failure toast.
                if (msg.arg1 == 1001)
                    ToastUtils.show("已保存到手机相册"+(msg.obj==null?"":",位置:"+msg.obj.toString()));
                else
                    ToastUtils.show("保存到手机相册失败");
                break;

        }
    }
}
