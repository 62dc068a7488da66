/*
 * First step of password recovery: the user enters a phone number, asks for an SMS code, then
 * submits the number and code for checking. Requests go out through RegisterApi and UserLoginApi
 * with a what code. Their results come back as messages to FirstActivityHandler, which updates
 * this activity's package-visible fields such as captchaCode, countDownTimer and validateCodeText.
 * A passed check opens FindPasswordSecondActivity for result, and when that page reports RESULT_OK
 * this page finishes with RESULT_OK as well. Hyphens are stripped from the phone text each time it
 * is read.
 */
package com.hk515.jybdoctor.init.find_pwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.init.register.RegisterApi;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.jybdoctor.init.register.PhoneTextWatcher;
import com.hk515.util.ViewUtils;

/**
 * 找回密码-第一步-验证手机号，验证码
 */
public class FindPasswordFirstActivity extends BaseActivity implements View.OnClickListener
{
    // Views
    private Button nextButton;
    /**
     * These fields are package-visible so that FirstActivityHandler, CaptchaDialogCallback and
     * ResendCountDownTimer can read and change them.
     */
    EditText phoneEdit, captchaEdit;
    private TextView tipText;
    TextView validateCodeText;
    View removeIcon;

    // 变量
    private final int sendCaptchaWhat = 5;

    /**
     * These what codes must match the literal cases 5, 6, 4 and 701 in FirstActivityHandler, and
     * secondPageRequest must match the 369 it passes to startActivityForResult.
     */
    private final int verifyCaptchaWhat = 6;
    private final int focusCaptchaWhat = 4;
    private final int focusPhoneWhat = 701;
    private final int secondPageRequest = 369;
    /**
     * Holds the code returned by the send request. The handler sets it on success and onRestart
     * clears it, so it is empty until a code has been sent.
     */
    String captchaCode = "";

    // Handler
    Handler handler = new FirstActivityHandler(this);

    /**
     * Stays null until the first successful send; the handler creates a new timer for each send.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setHandler(handler);
        setPageName("");
        setupViews();
    }

    @Override
    protected void onRestart()
    {
        // Coming back to this page forces a fresh code. The stored code and the input are cleared,
        // the resend label is made clickable again, and any running countdown is cancelled so its
        // ticks stop overwriting the label.
        super.onRestart();


        // 重置“获取验证码”
        captchaCode = "";
        validateCodeText.setText("获取验证码");
        validateCodeText.setClickable(true);
        captchaEdit.setText("");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void setupViews()
    {
        initViews();

        topBar.setTitle("找回密码");
        phoneEdit.setHint("请输入手机号");
        captchaEdit.setHint("请输入验证码");

        validateCodeText.setVisibility(View.VISIBLE);
        validateCodeText.setText("获取验证码");
        captchaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The code input takes at most 4 digits. The phone input allows 13 characters, which
        // leaves room for the hyphens that every read of this field strips.
        captchaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        nextButton.setText("下一步");
        tipText.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        tipText.setText("温馨提示：如果手机号已丢失，请联系在线客服找回：" +
                getResources().getString(R.string.service_phone));

        // A valid mobile number passed in EXTRA_DATA fills the phone field. Otherwise message 701
        // opens the keyboard on the phone field after 300 ms.
        String phone = getIntent().getStringExtra("EXTRA_DATA");
        if (!StringUtils2.isEmpty(phone) && StringUtils2.isMobileNumber(phone))
            phoneEdit.setText(phone);
        else
            handler.sendEmptyMessageDelayed(focusPhoneWhat, 300);
    }

    private void initViews()
    {
        phoneEdit = (EditText) findViewById(R.id.edit_1);
        captchaEdit = (EditText) findViewById(R.id.edit_2);
        validateCodeText = (TextView) findViewById(R.id.text_validate_code);
        tipText = (TextView) findViewById(R.id.text_tip);
        nextButton = (Button) findViewById(R.id.btn);

        removeIcon = findViewById(R.id.icon_remove);

        ViewUtils.setOnClickListener(this, new View[]{nextButton, validateCodeText, removeIcon});

        // 监听手机号输入框
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.icon_remove: // 删除手机号
                // Makes the phone field editable again and clears both inputs so that a different
                // number can be entered.
                ViewUtils.setEditable(phoneEdit, true);
                phoneEdit.setText("");
                captchaEdit.setText("");
                if (countDownTimer != null) {
                    // Calling onFinish directly puts "获取验证码" back on the label and makes it
                    // clickable at once; cancel then stops any further ticks.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                }
                KeyboardUtils.showKeyboard(this, phoneEdit);
                break;
            case R.id.text_validate_code: // 发送验证码
                if (validatePhone())
                    sendCaptcha();
                break;
            case R.id.btn_ok: // 提示框的确定按钮
                handler.sendEmptyMessageDelayed(focusCaptchaWhat, 200);
                break;
            case R.id.btn: // 点击“下一步”
                if (validateNextStep())
                    verifyCaptcha();
                break;
        }
    }

    /**
     * 点击“下一步”前进行验证处理
     * 验证码未获取时，校验手机号
     * 验证码已获取后，校验验证码
     *
     * @return 通过/失败
     */
    private boolean validateNextStep()
    {
        // Which message appears depends on whether the phone field is enabled. An enabled field
        // with no number gives "手机号不能为空". An empty code gives "请先获取验证码" while the phone field is
        // enabled, and "请输入验证码" plus the keyboard when it is not. A non-empty code passes here
        // without any further check of the phone.
        String errorTip = null;
        String captcha = captchaEdit.getText().toString();

        String mobilePhoneNumber = phoneEdit.getText().toString().replaceAll("-", "");

        if (phoneEdit.isEnabled() && StringUtils2.isEmpty(mobilePhoneNumber))
            errorTip = "手机号不能为空";
        else if (StringUtils2.isEmpty(captcha))
            if (phoneEdit.isEnabled()) {
                errorTip = "请先获取验证码";
            } else {
                errorTip = "请输入验证码";
                KeyboardUtils.showKeyboard(this, captchaEdit);

            }
        if (errorTip != null)
            ToastUtils.show(errorTip);
        return errorTip == null;
    }

    private boolean validatePhone()
    {
        String errorTip = null;
        // Only checks for empty input, spaces and Chinese characters after hyphens are removed.
        // For example, "138-0000-0000" becomes "13800000000" and passes.
        String mobilePhoneNumber = phoneEdit.getText().toString().replaceAll("-", "");
        if (TextUtils.isEmpty(mobilePhoneNumber))
            errorTip = "手机号不能为空";
        else if (StringUtils2.contains(mobilePhoneNumber, " ")
                || StringUtils2.containsChinese(mobilePhoneNumber))
            errorTip = "手机号不能包含空格或中文";
        if (errorTip != null)
            ToastUtils.show(errorTip);
        return errorTip == null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request 369 is handled. Any result other than RESULT_OK leaves this page open so
        // the user can try again.
        switch (requestCode) {
            case secondPageRequest:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }


    /**
     * 发送验证码
     */
    private void sendCaptcha()
    {
        // The loading view is dismissed by the handler's case 5 when the reply arrives.
        HttpUtils.showLoading(this);
        RegisterApi.requestCaptcha(this, handler, sendCaptchaWhat, phoneEdit.getText().toString()
                .replaceAll("-", ""), 2);
    }


    /**
     * 验证验证码
     */
    private void verifyCaptcha()
    {
        // The loading view is dismissed by the handler's case 6. On success that case receives the
        // id to pass to the second step.
        HttpUtils.showLoading(this);
        UserLoginApi.validateCaptcha(this, handler, verifyCaptchaWhat, phoneEdit
                .getText()
                .toString()
                .replaceAll("-", ""), captchaEdit.getText().toString());
    }

}
