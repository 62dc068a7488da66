/*
 * Handles replies to the certificate-number submission on the fragment's handler: it clears the
 * loading indicator and either finishes authentication or shows the error text.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

/**
 * 执业证书认证的--录用码认证的handler
 */
class CodeCertificateHandler extends Handler {
    final CodeCertificateFragment fragment;

    CodeCertificateHandler(CodeCertificateFragment fragment){
        this.fragment=fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        // Only what 0 is handled, the request code CertificateSubmitClickListener passes; other
        // codes are ignored and dismissLoading is not called for them.
        switch (msg.what) {
            case 0:
                HttpUtils.dismissLoading();
                // arg1 of 1001 finishes authentication; any other value toasts msg.obj, which must
                // then be non-null.
                if (msg.arg1 == 1001) {
                    fragment.finishAuthenticate();

                } else {
                    ToastUtils.show(msg.obj.toString());
                }
                break;
        }
    }
}
