/*
 * Receives the address typed in the test-address dialog opened by a top_right long press. A
 * non-empty string becomes AppConfig.testUrl and is saved to preferences. An empty one clears
 * both, so the next dialog offers the fixed default.
 */
package com.hk515.jybdoctor.init.login;

import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class TestUrlCallback implements DialogHelper.InputCallback {
    private final LoginActivity activity;

    TestUrlCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            String newUrl = (String) data;

            if (!StringUtils2.isEmpty(newUrl)) {
                AppConfig.testUrl = newUrl;
                PreferencesUtils.putDefaultString("SHARE_PRE_KEY_CUSTOM_TEST_URL", newUrl);
            } else {
                AppConfig.testUrl = "";
                PreferencesUtils.putDefaultString("SHARE_PRE_KEY_CUSTOM_TEST_URL", "");
            }
            ToastUtils.show("测试地址修改成功");
        }

        // Dialogs are dismissed even when data is null; in that case nothing is stored and no
        // toast is shown.
        DialogHelper.dismissDialogs(activity);
    }

    @Override
    public void onCancel() {

    }
}
