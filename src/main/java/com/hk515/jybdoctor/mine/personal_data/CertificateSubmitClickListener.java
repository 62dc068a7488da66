/*
 * Click handler that submits the certificate number typed into the fragment's code field, showing
 * a loading indicator and sending the server reply to the fragment's handler.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.view.View;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;

/**
 * 提交证书的点击监听类
 */
class CertificateSubmitClickListener implements View.OnClickListener {
    final CodeCertificateFragment fragment;

    CertificateSubmitClickListener(CodeCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless checkNotExperience passes for the host activity; only then is the
        // action reported and the request sent.
        if (AppUtils.checkNotExperience(fragment.getActivity())) {
            DataReportManager.getInstance().reportAction("yk4820B4");
            // Loading is shown before the request. CodeCertificateHandler dismisses it for request
            // code 0, which is the code passed below along with licenseType 1 and no image paths.
            HttpUtils.showLoading(fragment.getActivity());
            //上传证件号码
            String invralidCard = fragment.codeEdit.getText().toString();
            //上传证书信息  0代表证书上传信息请求
            DoctorInfoApi.submitCertification(fragment.getActivity(), fragment, fragment.handler, 0, 1, invralidCard, null, null);
        }
    }


}
