/*
 * Handles the reply to the certificate check for ArmyDoctorCertificateFragment: for message what 0
 * it closes the loading indicator, then on arg1 1001 calls finishAuthenticate, otherwise shows
 * msg.obj as a toast; other what values are ignored.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

/**
 * 证件信息验证Handler
 */
class CertificateHandler extends Handler {

    private final ArmyDoctorCertificateFragment fragment;

    CertificateHandler(ArmyDoctorCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    fragment.finishAuthenticate();
                } else {
                    ToastUtils.show(msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }
}
