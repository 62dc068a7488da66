/*
 * Receives the results of the approve and reject requests started from
 * PatientValitateDetailsActivity and turns them into local bookkeeping and navigation. Every
 * message first dismisses the loading indicator that the click listeners showed. Both successful
 * outcomes set HomeState flags so the home screens know the request list changed, and both then
 * close the details screen.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.util.ToastUtils;

class DetailsHandler extends Handler {
    final PatientValitateDetailsActivity activity;

    DetailsHandler(final PatientValitateDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissing before the switch means it also happens for codes that are not listed below.
        HttpUtils.dismissLoading();
        switch (msg.what) {
            // 拒绝申请的结果
            case 566:
                ToastUtils.show("拒绝患者请求成功");
                HomeState.validateChanged = true;
                this.activity.finish();
                break;
            // 同意申请的结果
            case 588:
                if (UserSession.getInstance().isLogin()) {
                    // Stores the applicant as a contact card keyed by the doctor's id. startChat,
                    // called next, saves the same card again.
                    VcardDao.saveVcard(new Vcard(UserSession.getInstance().getUser().hkId, this.activity.validateInfo.getValidataUserId(), 2, this.activity.validateInfo.getValidateUserChatId(), this.activity.validateInfo.getName(), this.activity.validateInfo.getPhotoUrl(), this.activity.validateInfo.getSex(), 0));
                }
                PatientValitateDetailsActivity.startChat(this.activity, this.activity.validateInfo);
                HomeState.validateChanged = true;
                HomeState.needRefresh = true;
                ToastUtils.show("添加新患者成功");
                this.activity.finish();
                break;
            case 1002:
                // msg.obj, when present, is cast to a String and shown in a single-button dialog.
                // A null obj shows nothing.
                if (msg.obj != null) {
                    DialogHelper.showSingleDialog(this.activity, 0, (String) msg.obj, null);
                    break;
                }
                break;
            case 1003:
                HttpUtils.showNoDataState(this.activity);
                break;
        }
    }
}
