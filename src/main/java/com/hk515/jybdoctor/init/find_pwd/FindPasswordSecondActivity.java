/*
 * Second step of password recovery: takes the id from the first step's EXTRA_DATA, has the user
 * type a new password twice, checks it locally, and sends it with that id through
 * UserLoginApi.resetPassword. SecondActivityHandler receives the reply as message 0 and makes
 * submit clickable again. On success it finishes with RESULT_OK, which makes the first step finish
 * too. This page uses the first step's layout, so edit_1 and edit_2 hold the password and its
 * confirmation.
 */
package com.hk515.jybdoctor.init.find_pwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

/**
 * 找回密码-第二步-重置密码
 */
public class FindPasswordSecondActivity extends BaseActivity implements View.OnClickListener
{
    // Views
    Button submitButton;
    private EditText passwordEdit, confirmEdit;
    private TextView validateCodeText, tipText;

    // Data
    private String captchaId = "";


    // Handler
    private Handler handler = new SecondActivityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setHandler(handler);
        setPageName("yk4651");
        setupViews();
    }

    private void setupViews()
    {
        initViews();

        topBar.setTitle("找回密码");
        Intent intent = getIntent();
        // captchaId keeps "" when the extra is missing or empty, and the reset request is then
        // sent with that empty id.
        if (intent != null) {
            String data = intent.getStringExtra("EXTRA_DATA");
            if (!StringUtils2.isEmpty(data))
                captchaId = data;
        }
        passwordEdit.setHint("请输入密码");
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmEdit.setHint("请再次输入密码");
        confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        submitButton.setText("提交");

        // The tip text in the shared layout is used only by the first step.
        tipText.setVisibility(View.GONE);
    }

    private void initViews()
    {
        passwordEdit = (EditText) findViewById(R.id.edit_1);
        confirmEdit = (EditText) findViewById(R.id.edit_2);
        validateCodeText = (TextView) findViewById(R.id.text_validate_code);
        tipText = (TextView) findViewById(R.id.text_tip);
        submitButton = (Button) findViewById(R.id.btn);

        // validateCodeText gets this listener, but onClick has no case for its id, so tapping it
        // does nothing.
        ViewUtils.setOnClickListener(this, new View[]{submitButton, validateCodeText});
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.btn:
                if (validatePasswords())
                    submitNewPassword();
                break;
        }
    }

    /**
     * 点击“提交”时验证密码
     *
     * @return 验证通过/失败，true/false
     */
    private boolean validatePasswords()
    {
        // The checks run in order and stop at the first failure, which is toasted and focuses the
        // field to correct. For example, "abc 1234" passes the 6-16 length check but fails the
        // space check. "abcdef" with the confirmation "abcdeg" fails only the last check.
        String errTip = null;
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmEdit.getText().toString();
        // 验证空
        if (StringUtils2.isEmpty(password)) {
            errTip = "请输入密码";
            KeyboardUtils.focusAndShowKeyboard(this, passwordEdit);
        } else if (StringUtils2.isEmpty(password) || StringUtils2.isLengthOutOfRange(password, 6, 16)) // 验证密码应为6-16位
        {
            errTip = "请输入6-16个字符的密码";
            KeyboardUtils.focusAndShowKeyboard(this, passwordEdit);
        } else if (StringUtils2.contains(password, " ")) // 验证密码不能包含空格
        {
            errTip = "密码不能包含空格";
            KeyboardUtils.focusAndShowKeyboard(this, passwordEdit);
        } else if (StringUtils2.containsChinese(password)) // 验证不能包含中文
        {
            errTip = "密码不能包含中文";
            KeyboardUtils.focusAndShowKeyboard(this, passwordEdit);
        } else if (StringUtils2.isEmpty(confirmPassword)) // 验证确认密码是否为空
        {
            errTip = "请再次输入密码";
            KeyboardUtils.focusAndShowKeyboard(this, confirmEdit);
        } else if (!password.equals(confirmPassword)) // 验证两次密码是否一致
        {
            errTip = "两次输入不一致";
            KeyboardUtils.focusAndShowKeyboard(this, confirmEdit);
        }
        if (errTip != null)
            ToastUtils.show(errTip);
        return errTip == null;
    }

    /**
     * 提交修改的密码
     */
    private void submitNewPassword()
    {
        HttpUtils.showLoading(this);
        // The button stays unclickable until SecondActivityHandler handles the reply, so the
        // request cannot be sent twice in the meantime.
        submitButton.setClickable(false);
        // The confirmation text is sent, which validatePasswords has just checked equals the
        // password. The what 0 matches the handler's only case.
        UserLoginApi.resetPassword(this, handler, 0, captchaId, confirmEdit.getText().toString());
    }

}
