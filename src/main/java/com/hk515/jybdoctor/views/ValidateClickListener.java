/*
 * Get-code click handler. It reads the phone number from the linked edit text with dashes removed,
 * and stops with a toast when the number is empty or not a valid mobile number.
 */
package com.hk515.jybdoctor.views;

import android.text.TextUtils;
import android.view.View;

import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class ValidateClickListener implements View.OnClickListener {
    private final ValidateButton button;

    ValidateClickListener(ValidateButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        if (button.phoneEditText != null)
            button.phoneNumber = button.phoneEditText.getText().toString().replace("-", "");

        if (TextUtils.isEmpty(button.phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (!StringUtils2.isMobileNumber(button.phoneNumber)) {
            ToastUtils.show("请输入11位正确的手机号");
            return;
        }
        // The button is disabled only when a listener is present; ValidateCountDownTimer's
        // onFinish enables it again.
        if (button.onGetCodeListener != null) {
            button.setEnabled(false);
            button.onGetCodeListener.onRequestValidateCode();
        }
    }
}
