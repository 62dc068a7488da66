/*
 * Screen for adding a quick reply. On Save it checks the editor text, disables the Save button,
 * shows a loading indicator and sends the text through PatientChatApi with request code 0. The
 * response goes to NewQuickResponseHandler.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

public class NewQuickResponseActivity extends BaseQuickResponseOperationActivity {

    private Handler handler = new NewQuickResponseHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("yk1622");
        setHandler(handler);
        setupTopBar();
    }

    private void setupTopBar() {
        topBar.setTitle("新增快捷回复模板").setRightText("保存", this);
    }

    /**
     * 添加快捷回复
     */
    private void submit() {
        // Disabled before the request goes out, so repeated taps cannot send the same text twice.
        findViewById(R.id.top_right).setClickable(false);
        HttpUtils.showLoading(this);
        PatientChatApi.addQuickResponse(this, handler, 0, editText.getEditContent());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.top_right:
                // Empty input only shows a toast; no request is sent.
                if (StringUtils2.isEmpty(editText.getEditContent())) {
                    ToastUtils.show("请输入需要添加的内容");
                } else {
                    submit();
                }
                break;
        }
    }
}
