package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

/**
 * "Get code" button. A click checks the phone number from the bound edit text and asks the
 * listener for a code; startCountdown then keeps the button disabled for a minute, showing the
 * time left.
 */
public class ValidateButton extends Button {

    static final long COUNTDOWN_MILLIS = 60 * 1000;

    EditText phoneEditText;
    String phoneNumber;
    ValidateButtonListener onGetCodeListener;
    private ValidateCountDownTimer timer;

    public ValidateButton(Context context) {
        this(context, null);
    }

    public ValidateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("获取验证码");
        setOnClickListener(new ValidateClickListener(this));
    }

    public void setBindEditText(EditText editText) {
        phoneEditText = editText;
    }

    public void setValidateSetListener(ValidateButtonListener listener) {
        onGetCodeListener = listener;
    }

    /**
     * Called once the code was sent.
     */
    public void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new ValidateCountDownTimer(this, COUNTDOWN_MILLIS, 1000);
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface ValidateButtonListener {
        void onRequestValidateCode();
    }
}
