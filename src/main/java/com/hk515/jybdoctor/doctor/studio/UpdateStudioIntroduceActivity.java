/*
 * Edits a studio introduction of at most 300 characters. The current text arrives in the intent.
 * Save either sends the change to the server through introHandler, or returns the text to the
 * caller with result code 1888 and closes. An intent flag decides whether the server is contacted,
 * and in that case a studio id extra is required.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.views.AutoChangedEditTextIntro;
import com.hk515.util.ActivityUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

/**
 * 添加或修改医生工作室的简介
 */
public class UpdateStudioIntroduceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 简介编辑框
     */
    AutoChangedEditTextIntro introEdit;
    /**
     * 此时简介文字的备份
     */
    private String originalIntro = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_update_introduce);
        setupTitleBar();
    }

    private void setupTitleBar() {
        topBar.setTitle("简介").setRightVisible(true).setRightText("保存", this);
        // initViews is reached through setupTitleBar, so the edit box exists once onCreate
        // returns.
        initViews();
    }

    private void initViews() {
        introEdit = (AutoChangedEditTextIntro) findViewById(R.id.widget_auto_edit);
        introEdit.setLimitCount(300);
        introEdit.setHint("请输入您的团队简介！");
        originalIntro = getIntent().getStringExtra("EXTRA_KEY_STUDIO_INTRODUCTION");
        // Stored text longer than 300 characters is cut to the limit, so saving it unedited still
        // counts as a change.
        if (!TextUtils.isEmpty(originalIntro)) {
            //设置原来的简介信息
            introEdit.setEditText(originalIntro.length() > 300 ? originalIntro.substring(0, 300) : originalIntro);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right:
                //右上角保存按钮事件
                String content = introEdit.getEditContent();
                // Blank input shows a prompt and keeps the screen open.
                if (StringUtils2.isBlank(content)) {
                    ToastUtils.showToast("请输入您的团队简介！");
                    break;
                }
                // Changed text is sent to the server only when this flag is set; unchanged text,
                // or any text when the flag is off, is returned locally. If the intent has no
                // original intro, originalIntro is null and any text counts as changed.
                boolean requestServer = getIntent().getBooleanExtra("EXTRA_KEY_STUDIO_REQUEST_SERVER", false);

                //只有当内容有改动且需要请求服务器时才发请求
                if (!content.equals(originalIntro) && requestServer) {
                    String studioID = getIntent().getStringExtra("EXTRA_KEY_STUDIO_ID");
                    if (!TextUtils.isEmpty(studioID)) {
                        //发服务器请求
                        HttpUtils.showLoading(this);
                        // The reply arrives on introHandler with code 2001.
                        StudioRequests.modifyStudioInfo(this, introHandler, 2001, studioID,
                                content, 2);

                    } else {
                        ToastUtils.showToast("工作室ID不能为空");
                    }
                } else {
                    ActivityUtils.setResultWithExtra(
                            UpdateStudioIntroduceActivity.this,
                            1888,
                            "EXTRA_KEY_STUDIO_INTRODUCTION",
                            content);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private Handler introHandler = new IntroduceSaveHandler(this);
}
