/*
 * Registration screen with phone number, SMS verification code, password and a terms checkbox.
 * Asking for a code validates the phone, records it as verifiedPhone and calls
 * RegisterApi.requestCaptcha with what code 445. Registering checks every field again, including
 * that the current phone still equals verifiedPhone, and then calls RegisterApi.registerUser.
 * Replies and delayed messages go to RegisterHandler, which reads this activity's package-visible
 * fields and views; PhoneTextWatcher and FocusPaddingListener also receive this activity.
 * cacheLoginRecord writes the phone into the login page's input history.
 */
package com.hk515.jybdoctor.init.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.framework.database.DatabaseProvider;
import com.hk515.framework.history.InputHistory;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.activitys.StationaryWebActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.init.login.LoginActivity;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import org.xutils.db.sqlite.WhereBuilder;

/**
 * 注册主页面
 */
public class RegisterMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message what code for the captcha reply, handled by RegisterHandler.
     */
    private final int requestCode = 445;
    /**
     * What codes for delayed messages posted to RegisterHandler: 4 comes 200 ms after a btn_ok
     * tap, and 5 comes 300 ms after page setup.
     */
    private final int termsDelayCode = 4;
    private final int initDelayCode = 5;

    /**
     * The phone number without dashes, stored when registration is submitted.
     */
    String phoneNumber = "";
    EditText phoneEdit;
    ImageView phoneRemoveIcon;
    EditText validateCodeEdit;
    EditText passwordEdit;
    Button getCodeButton;
    Button registerButton;
    CountDownTimer codeCountDown;

    String savedText = "";
    /**
     * 已验证手机号码
     */
    String verifiedPhone = "";

    private CheckBox termsCheckBox;
    private TextView termsText;

    TextView welcomeText;
    LinearLayout termsLayout;

    Handler handler = new RegisterHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_main);
        setHandler(handler);
        setPageName("yk4800");

        initPage();
    }

    private void initPage() {
        bindViews();
        topBar.setTitle("注册");
        // The terms box starts checked, so validateRegister passes that check unless the user
        // unticks it.
        this.termsCheckBox.setChecked(true);
        handler.sendEmptyMessageDelayed(initDelayCode, 300);
    }

    private void bindViews() {
        this.phoneEdit = (EditText) findViewById(R.id.edit_phone);
        this.phoneRemoveIcon = (ImageView) findViewById(R.id.btn_phone_remove);
        this.validateCodeEdit = (EditText) findViewById(R.id.edit_validate_code);
        this.passwordEdit = (EditText) findViewById(R.id.edit_password);
        this.getCodeButton = (Button) findViewById(R.id.btn_get_validate_code);
        this.registerButton = (Button) findViewById(R.id.btn_register);
        this.termsText = (TextView) findViewById(R.id.text_terms);
        this.termsCheckBox = (CheckBox) findViewById(R.id.checkbox_terms);
        this.welcomeText = (TextView) findViewById(R.id.text_welcome);
        this.termsLayout = (LinearLayout) findViewById(R.id.ll_terms);

        ViewUtils.setOnClickListeners(this, new View[]{this.getCodeButton, this.registerButton, this.phoneRemoveIcon, this.termsText});
        this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        this.passwordEdit.setOnFocusChangeListener(new FocusPaddingListener(this));
    }

    /**
     * 验证手机号码
     */
    private boolean validatePhone() {
        String error = null;
        // Dashes are removed before the checks, so a formatted number is validated on its digits
        // alone.
        String phoneNumber = this.phoneEdit.getText().toString().replaceAll("-", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            error = "手机号不能为空";
            KeyboardUtils.showKeyboard(this, this.phoneEdit);
        } else if (!StringUtils2.isMobile(phoneNumber)) {
            error = "手机号码格式错误，请重新输入";
            KeyboardUtils.showKeyboard(this, this.phoneEdit);
        }

        if (error != null)
            ToastUtils.show(error);
        return error == null;
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. For example, a valid phone
     * and code with a 5-character password gives "请输入6-16个字符的密码".
     */
    private boolean validateRegister() {
        String error = null;
        String phoneNumber = this.phoneEdit.getText().toString().replaceAll("-", "");
        String code = this.validateCodeEdit.getText().toString().trim();
        String password = this.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            error = "手机号不能为空";
            KeyboardUtils.showKeyboard(this, this.phoneEdit);
        } else if (!StringUtils2.isMobile(phoneNumber)) {
            error = "手机号码格式错误，请重新输入";
            KeyboardUtils.requestFocus(this, this.phoneEdit);
        } else if (StringUtils2.isEmpty(code)) {
            error = "验证码不能为空";
            KeyboardUtils.showKeyboard(this, this.validateCodeEdit);
        } else if (StringUtils2.isEmpty(password)) {
            error = "密码不能为空";
            KeyboardUtils.requestFocus(this, this.passwordEdit);
        } else if (StringUtils2.isLengthOutOfRange(password, 6, 16)) {
            error = "请输入6-16个字符的密码";
            KeyboardUtils.requestFocus(this, this.passwordEdit);
        } else if (StringUtils2.contains(password, " ")) {
            error = "密码不能包含空格";
            KeyboardUtils.showKeyboard(this, this.passwordEdit);
        } else if (StringUtils2.containsChinese(password)) {
            error = "密码不能包含中文";
            KeyboardUtils.showKeyboard(this, this.passwordEdit);
        } else if (!phoneNumber.equals(this.verifiedPhone)) {
            error = "当前手机号码与验证号码不匹配";
        } else if (!this.termsCheckBox.isChecked()) {
            error = "请同意并勾选隐私协议";
            KeyboardUtils.hideKeyboard(this);
        }
        if (error != null)
            ToastUtils.show(error);
        return error == null;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_phone_remove:
                this.phoneEdit.setText("");
                break;
            case R.id.btn_get_validate_code:
                if (!validatePhone())
                    return;
                DataReportManager.getInstance().reportAction("yk4800B1");
                sendValidateCode();
                // The keyboard is hidden after the code request has been sent.
                KeyboardUtils.hideKeyboard(this);
                break;
            case R.id.text_terms:
                intent = new Intent(this, StationaryWebActivity.class);
                intent.putExtra(StationaryWebActivity.TITLE_KEY, "使用条款及隐私政策");
                intent.putExtra("EXTRA_DATA", "http://terms.example/appweb_ys/sytk_yk.html");
                startActivity(intent);
                break;
            case R.id.btn_ok:
                // Removes the tapped view's listener, so each tap-enabled view triggers the
                // delayed message only once.
                handler.sendEmptyMessageDelayed(termsDelayCode, 200);
                view.setOnClickListener(null);
                break;
            case R.id.btn_register://注册
                if (!validateRegister())
                    return;
                DataReportManager.getInstance().reportAction("yk4800B2");
                // The register button stays unclickable while the request is pending; the loading
                // dialog is shown with empty text.
                view.setClickable(false);
                HttpUtils.showLoading(this, "");
                this.phoneNumber = this.phoneEdit.getText().toString().replaceAll("-", "");
                RegisterApi.registerUser(this, handler, this.phoneNumber, this.passwordEdit.getText().toString(), this.validateCodeEdit.getText().toString().trim());
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendValidateCode() {
        HttpUtils.showLoading(this);
        // verifiedPhone is set when the code is requested, before the reply arrives, so it changes
        // even if the request fails.
        this.verifiedPhone = this.phoneEdit.getText().toString().replaceAll("-", "");
        RegisterApi.requestCaptcha(this, handler, this.requestCode, this.verifiedPhone, 1);
    }

    /**
     * 缓存登陆信息
     */
    final void cacheLoginRecord(String phone) {
        // An empty phone writes nothing.
        if (!StringUtils2.isEmpty(phone)) {
            try {
                // Any existing history row for this phone under the login page is deleted first,
                // so saving again does not create a duplicate. Delete and save each have their own
                // try block, so a failed delete still lets the save run, and failures are only
                // logged.
                DatabaseProvider.getDatabase().delete(InputHistory.class, WhereBuilder.b("belongTo", "=", LoginActivity.class.getSimpleName()).and("content", "=", phone));
            } catch (Exception ex) {
                LogUtils.logException(ex);
            }

            try {
                String content = phone;
                if (AppConfig.environment != 2)
                    content += "&" + this.passwordEdit.getText().toString();
                // Filed under LoginActivity's simple name, the same key that the delete above
                // matches.
                InputHistory accountStack = InputHistory.create(LoginActivity.class.getSimpleName(), "", content);
                DatabaseProvider.getDatabase().save(accountStack);
            } catch (Exception ex) {
                LogUtils.logException(ex);
            }
        }
    }
}
