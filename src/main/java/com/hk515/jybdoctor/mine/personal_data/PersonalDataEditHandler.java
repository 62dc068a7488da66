/*
 * Runs PersonalDataEditActivity's asynchronous results on its Handler thread, switching on
 * msg.what: profile-save results, camera completion and avatar-upload results. Every handled
 * branch dismisses the loading dialog first. The avatarChanged flag, shared with the activity,
 * coordinates the two saves. A successful profile save finishes the screen only when no avatar
 * upload is pending; otherwise the upload branch finishes it and clears the flag.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class PersonalDataEditHandler extends Handler
{
    final PersonalDataEditActivity activity;

    PersonalDataEditHandler(PersonalDataEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Message codes without a case here are ignored.
        switch (msg.what)
        {
            case 0://修改个人信息结果
                HttpUtils.dismissLoading();
                //若更改了头像，则在头像上传的时候关闭此页面
                if (msg.arg1 == 1001)
                {
                    ToastUtils.show("资料修改成功");
                    if (!activity.avatarChanged)
                    {
                        activity.setResult(Activity.RESULT_OK);//数据修改成功
                        activity.finish();
                    }
                } else
                {
                    // Re-enabling the top bar's right button lets the user retry after a failed
                    // save. A message object, when present, is shown as the error text in place of
                    // the generic one.
                    activity.topBar.setRightEnabled(true);
                    if (msg.obj != null)
                        ToastUtils.show(msg.obj.toString());
                    else
                        ToastUtils.show("资料修改失败，请稍后再试");
                }
                break;
            case 4099://打开相机完毕
                HttpUtils.dismissLoading();
                //打开裁剪画面
                activity.startCropImage(Uri.fromFile(activity.cameraFile));
                break;
            case 4102://头像上传完毕
                // The flag is cleared before the outcome is checked, so a failed upload no longer
                // stops a later successful profile save from finishing the activity.
                activity.avatarChanged = false;
                HttpUtils.dismissLoading();

                // Only an arg1 of 1001 finishes with RESULT_OK; any other value keeps the screen
                // open and shows a toast.
                if (msg.arg1 == 1001)
                {
                    activity.setResult(Activity.RESULT_OK);//头像上传成功
                    activity.finish();
                } else
                    ToastUtils.show("头像上传失败，请稍后再试");
                break;
        }
    }
}
