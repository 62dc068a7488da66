/*
 * Ends the send flow: hides the loading indicator, then either closes the activity with a success
 * result or stays open after an error so the user can try again.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.app.Activity;
import android.content.Intent;

import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.datareport.ReportHelper;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.util.ToastUtils;

final class ShareSendSubscriber extends rx.Subscriber<Boolean>
{
    final ShareInfo info;
    final BaseActivity activity;

    ShareSendSubscriber(ShareInfo info, BaseActivity activity)
    {
        this.info = info;
        this.activity = activity;
    }

    /**
     * The value itself is not used; only completion or error matters.
     */
    @Override
    public void onNext(Boolean ignored)
    {
        // do nothing.
    }

    @Override
    public void onCompleted()
    {
        HttpUtils.dismissLoading();

        // Shows "share succeeded" and reports code 1 for this share.
        ToastUtils.show("分享成功");
        ReportHelper.reportShare(info, 1);

        Intent intent = new Intent();
        // The caller can read this extra from the result intent to learn that a message was sent.
        intent.putExtra("RESULT_SEND_MEESGE", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable)
    {
        // The error path also hides the loading indicator; otherwise it would stay on screen.
        HttpUtils.dismissLoading();

        // Shows "seems to have failed, please try again", reports code -1 and does not finish, so
        // the screen stays open for a retry.
        ToastUtils.show("好像失败了呢，请再试一下");
        ReportHelper.reportShare(info, -1);
    }
}
