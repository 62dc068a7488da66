/*
 * Collects the old password and a new password typed twice, checks them on the device, and after a
 * server-confirmed change logs the user out and opens the login screen.
 * ChangePasswordClickListener calls validateInputs on the commit tap and then sends the request
 * through PasswordApi with what code 0. ChangePasswordHandler receives the result on this screen's
 * handler and either calls onPasswordChanged or toasts the server text. The three EditText fields
 * are filled in bindViews, so they stay null until onCreate has run.
 */
package com.hk515.jybdoctor.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.init.login.LoginActivity;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

public class ChangePasswordActivity extends BaseActivity {

    EditText oldPasswordEdit;
    EditText newPasswordEdit;

    /**
     * Built at field initialisation with this activity, so the handler exists before onCreate
     * registers it through setHandler. The click listener passes this same instance to the
     * request.
     */
    Handler handler = new ChangePasswordHandler(this);
    private EditText repeatPasswordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_layout);
        setHandler(handler);
        setPageName("yk4620");

        setupTitleBar();
    }

    private void setupTitleBar() {
        topBar.setTitle("修改密码").setBackVisible(true);
        // Views are bound from here, so every later read of the three input fields depends on
        // onCreate having reached setupTitleBar.
        bindViews();
    }

    private void bindViews() {
        oldPasswordEdit = (EditText) findViewById(R.id.edit_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.edit_new_password);
        repeatPasswordEdit = (EditText) findViewById(R.id.edit_repeat_new_password);
        findViewById(R.id.btn_commit).setOnClickListener(new ChangePasswordClickListener(this));
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted, usually with the keyboard
     * raised on the field at fault; returns true only when no check failed. Only the lower length
     * bound of 6 is tested. Example: old, new and repeat all set to 'abc123' pass every check up
     * to the last one, then fail because the new password equals the old.
     */
    final boolean validateInputs() {
        String error = null;
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String repeatNewPassword = repeatPasswordEdit.getText().toString();
        if (StringUtils2.isEmpty(oldPassword)) {
            error = "请输入旧密码";
            KeyboardUtils.showKeyboard(this, oldPasswordEdit);
        } else if (StringUtils2.isEmpty(newPassword)) {
            error = "请输入新密码";
            KeyboardUtils.showKeyboard(this, newPasswordEdit);
        } else if (StringUtils2.isEmpty(repeatNewPassword)) {
            error = "请再次输入新密码";
            KeyboardUtils.showKeyboard(this, repeatPasswordEdit);
        } else if (StringUtils2.contains(oldPassword, " ")) {
            error = "旧密码不能包含空格";
            KeyboardUtils.showKeyboard(this, oldPasswordEdit);
        } else if (StringUtils2.containsChinese(oldPassword)) {
            error = "旧密码不能包含中文";
            KeyboardUtils.showKeyboard(this, oldPasswordEdit);
        } else if (oldPassword.length() < 6) {
            error = "请输入6-16个字符的旧密码";
        } else if (StringUtils2.contains(newPassword, " ")) {
            error = "新密码不能包含空格";
            KeyboardUtils.showKeyboard(this, newPasswordEdit);
        } else if (StringUtils2.containsChinese(newPassword)) {
            error = "新密码不能包含中文";
            KeyboardUtils.showKeyboard(this, newPasswordEdit);
        } else if (newPassword.length() < 6) {
            error = "请输入6-16个字符的新密码";
        } else if (!newPassword.equals(repeatNewPassword)) {
            error = "两次输入密码不一致";
        } else if (newPassword.equals(oldPassword)) {
            error = "新密码不能和旧密码一样";
        }
        if (error != null) {
            ToastUtils.show(error);
        }
        return error == null;
    }

    /**
     * Called by the handler after success. The session is cleared before LoginActivity starts, and
     * finish removes this screen so back cannot return to it.
     */
    final void onPasswordChanged() {
        ToastUtils.show("密码修改成功，请重新登录");
        UserSession.getInstance().logout();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
