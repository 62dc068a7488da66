/*
 * Handles the confirm button of the "code sent" dialog that FirstActivityHandler shows, and
 * reaches the first step's fields through the handler it was built with.
 */
package com.hk515.jybdoctor.init.find_pwd;

import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;

class CaptchaDialogCallback implements DialogHelper.ChoiceCallback
{
    final FirstActivityHandler handler;

    CaptchaDialogCallback(FirstActivityHandler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public void onConfirm(int rid)
    {
        // Outside environment 2, the received code is copied into the code field with the cursor
        // after it. In environment 2, only message 4 is queued, which focuses that field after 200
        // ms.
        if (AppConfig.environment != 2) {
            handler.activity.captchaEdit.setText(handler.activity.captchaCode);
            handler.activity.captchaEdit.setSelection(handler.activity.captchaCode.length());
        } else {
            handler.activity.handler.sendEmptyMessageDelayed(4, 200);
        }
    }

    @Override
    public void onCancel(int rid)
    {
    }
}
