/*
 * Lets the user bind or change the mobile number: request an SMS captcha for the new number, then
 * post the number and the code. When the screen opens without EXTRA_IS_FROM_MAIN_ACTIVITY, a
 * password dialog comes first, and RebindPhoneCallback checks the password locally and on the
 * server; cancelling that dialog closes the screen. Each request reports to the shared
 * RebindMobilePhoneHandler, whose decimal cases equal the hex constants here: 0x1001 is 4097,
 * 0x1002 is 4098, 0x1003 is 4099 and 0x1010 is 4112.
 */
package com.hk515.jybdoctor.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.init.login.LoginActivity;
import com.hk515.jybdoctor.init.register.RegisterApi;
import com.hk515.jybdoctor.views.ValidateButton;
import com.hk515.util.KeyboardUtils;
import com.hk515.jybdoctor.init.register.PhoneTextWatcher;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

public class RebindMobilePhoneActivity extends BaseActivity implements View.OnClickListener, ValidateButton.ValidateButtonListener {

    ValidateButton validateButton;
    EditText phoneEdit;
    Button postButton;
    EditText validateCodeEdit;
    private TextView unreceiveText;

    private boolean fromMainActivity = false;
    /**
     * Set by RebindPhoneCallback when a password check is sent and cleared by the handler only on
     * failure, so another confirm cannot send a duplicate check while one is pending.
     */
    boolean requesting;

    /**
     * Message codes for this screen's requests. The handler and RebindPhoneCallback use the same
     * values as decimal literals.
     */
    private final int MSG_VALIDATE_PASSWORD = 0x1001;
    private final int MSG_SEND_CAPTCHA = 0x1002;
    private final int MSG_REBIND = 0x1003;

    // Activity hander
    Handler handler = new RebindMobilePhoneHandler(this);
    private final int MSG_FOCUS_CAPTCHA = 0x1010;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebind_mobile_phone);
        setHandler(handler);
        setPageName("yk4610");

        setupPage();
    }

    private void setupPage() {
        // The title reads the intent extra directly, because fromMainActivity is assigned only
        // after bindViews.
        topBar.setTitle(
                getIntent().getBooleanExtra("EXTRA_IS_FROM_MAIN_ACTIVITY", false) ? "绑定手机号码" : "更换手机绑定")
                .setBackVisible(true);
        bindViews();
        fromMainActivity = getIntent().getBooleanExtra("EXTRA_IS_FROM_MAIN_ACTIVITY", false);
        // 需要弹框输入密码，验证成功，才能进行下一步操作
        if (!fromMainActivity) {
            // The password check runs before the form can be used. RebindPhoneCallback finishes
            // the screen if this dialog is cancelled.
            DialogHelper.showPasswordDialog(this, new RebindPhoneCallback(this));
        } else {
            postButton.setText("绑定");
        }
    }

    /**
     * Checks the password typed into the dialog before any server call, and toasts only the first
     * failure. A too-short password is reported as a wrong password, not as a length error.
     */
    final boolean validatePassword(String password) {
        String error = null;
        if (StringUtils2.isEmpty(password)) {
            error = "登录密码不能为空";
        } else if (StringUtils2.contains(password, " ")) {
            error = "密码不能包含空格";
        } else if (StringUtils2.containsChinese(password)) {
            error = "密码不能包含中文";
        } else if (password.length() < 6) {
            error = "登录密码输入错误";
        }
        if (error != null) {
            ToastUtils.show(error);
        }
        return error == null;
    }

    private void bindViews() {
        validateButton = (ValidateButton) findViewById(R.id.btn_get_validate_new);
        phoneEdit = (EditText) findViewById(R.id.edit_tel_new);
        validateButton.setBindEditText(phoneEdit);
        // Registers this screen so that the captcha button's requests arrive in
        // onRequestValidateCode.
        validateButton.setValidateSetListener(this);
        postButton = (Button) findViewById(R.id.btn_post);
        postButton.setOnClickListener(this);
        validateCodeEdit = (EditText) findViewById(R.id.edit_validate_new);
        unreceiveText = (TextView) findViewById(R.id.tv_unreceive);
        unreceiveText.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void onRequestValidateCode() {
        // Dashes are stripped from the shown text before sending, so '123-45' goes out as '12345';
        // validateInputs and the submit path strip them the same way. The reply arrives as
        // MSG_SEND_CAPTCHA, and the handler then starts the countdown or re-enables the button.
        String mobilePhone = phoneEdit.getText().toString().replace("-", "");
        KeyboardUtils.hideKeyboard(this);
        HttpUtils.showLoading(this);
        RegisterApi.requestCaptcha(this,
                handler, MSG_SEND_CAPTCHA, mobilePhone,
                3);
    }

    /**
     * Checks that the number is present and passes StringUtils2.isMobilePhone, then that a captcha
     * was typed. The first failure is toasted and the keyboard moves to that field.
     */
    private boolean validateInputs() {
        String error = null;
        String validateCode = validateCodeEdit.getText().toString();
        String mobilePhone = phoneEdit.getText().toString().replace("-", "");
        if (StringUtils2.isEmpty(mobilePhone)) {
            error = "手机号不能为空";
            KeyboardUtils.showKeyboard(this, phoneEdit);
            // 验证手机号码
        } else if (!StringUtils2.isMobilePhone(mobilePhone)) {
            error = "手机号码格式错误，请重新输入";
            KeyboardUtils.showKeyboard(this, phoneEdit);
        } else if (StringUtils2.isEmpty(validateCode)) {
            error = "验证码不能为空";
            KeyboardUtils.showKeyboard(this, validateCodeEdit);
        }
        if (error != null) {
            ToastUtils.show(error);
        }
        return error == null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unreceive:

                KeyboardUtils.hideKeyboard(this);
                String message = "1.请尝试重新获取验证码\n" +
                        "2.请检查您输入的手机号是否正确\n" +
                        "3.请检查短信是否被手机安全软件拦截\n" +
                        "4.获取更多帮助，请拨打客服电话 " + getResources().getString(R.string.service_phone);
                DialogHelper.showCustomDialog(this,
                        0, "收不到验证码", message, "我知道了",
                        null);
                break;
            case R.id.btn_post:
                if (validateInputs()) {
                    HttpUtils.showLoading(this);
                    // Blocks repeat submits while the request is out. The handler makes the button
                    // clickable again only on failure.
                    postButton.setClickable(false);
                    PasswordApi.updateMobilePhone(this,
                            handler, MSG_REBIND, phoneEdit.getText().toString().replace("-", ""),
                            validateCodeEdit.getText().toString());
                }
                break;
            case R.id.btn_ok:
                // Asks the handler to raise the keyboard again after 200 ms, in addition to the
                // immediate call below. The listener is removed so that later taps on this view do
                // nothing.
                handler.sendEmptyMessageDelayed(MSG_FOCUS_CAPTCHA, 200);
                v.setOnClickListener(null);
                KeyboardUtils.showKeyboard(this, validateCodeEdit);
                break;
        }
    }

    /**
     * When the screen was not opened from the main activity, the session is ended and the login
     * screen opened. Otherwise a dialog is shown, and its RebindFinishListener closes this screen
     * on either button.
     */
    final void onRebindSuccess() {
        if (!fromMainActivity) {
            ToastUtils.show("恭喜您，手机号修改成功！请用新手机号登录。");
            UserSession.getInstance().logout();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            DialogHelper.showCustomDialog(this,
                    0, "绑定成功", "手机号码更换成功\n请用新手机号码登录", "确定",
                    new RebindFinishListener(this));
        }
    }
}
